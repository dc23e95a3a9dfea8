package com.github.florent37.glidepalette;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131165408;
        public static final int notification_bg = 2131165409;
        public static final int notification_bg_low = 2131165410;
        public static final int notification_bg_low_normal = 2131165411;
        public static final int notification_bg_low_pressed = 2131165412;
        public static final int notification_bg_normal = 2131165413;
        public static final int notification_bg_normal_pressed = 2131165414;
        public static final int notification_icon_background = 2131165415;
        public static final int notification_template_icon_bg = 2131165416;
        public static final int notification_template_icon_low_bg = 2131165417;
        public static final int notification_tile_bg = 2131165418;
        public static final int notify_panel_notification_icon_bg = 2131165419;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131034288;
        public static final int notification_icon_bg_color = 2131034289;
        public static final int notification_material_background_media_default_color = 2131034290;
        public static final int primary_text_default_material_dark = 2131034301;
        public static final int ripple_material_light = 2131034308;
        public static final int secondary_text_default_material_dark = 2131034309;
        public static final int secondary_text_default_material_light = 2131034310;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131296263;
        public static final int status_bar_notification_info_maxnum = 2131296269;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099730;
        public static final int compat_button_inset_vertical_material = 2131099731;
        public static final int compat_button_padding_horizontal_material = 2131099732;
        public static final int compat_button_padding_vertical_material = 2131099733;
        public static final int compat_control_corner_material = 2131099734;
        public static final int notification_action_icon_size = 2131099826;
        public static final int notification_action_text_size = 2131099827;
        public static final int notification_big_circle_margin = 2131099828;
        public static final int notification_content_margin_start = 2131099829;
        public static final int notification_large_icon_height = 2131099830;
        public static final int notification_large_icon_width = 2131099831;
        public static final int notification_main_column_padding_top = 2131099832;
        public static final int notification_media_narrow_margin = 2131099833;
        public static final int notification_right_icon_size = 2131099834;
        public static final int notification_right_side_padding_top = 2131099835;
        public static final int notification_small_icon_background_padding = 2131099836;
        public static final int notification_small_icon_size_as_large = 2131099837;
        public static final int notification_subtext_size = 2131099838;
        public static final int notification_top_pad = 2131099839;
        public static final int notification_top_pad_large_text = 2131099840;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131230740;
        public static final int action_container = 2131230748;
        public static final int action_divider = 2131230750;
        public static final int action_image = 2131230751;
        public static final int action_text = 2131230758;
        public static final int actions = 2131230759;
        public static final int async = 2131230771;
        public static final int blocking = 2131230780;
        public static final int cancel_action = 2131230795;
        public static final int chronometer = 2131230803;
        public static final int end_padder = 2131230865;
        public static final int forever = 2131230908;
        public static final int icon = 2131230927;
        public static final int icon_group = 2131230928;
        public static final int info = 2131230945;
        public static final int italic = 2131230950;
        public static final int line1 = 2131230974;
        public static final int line3 = 2131230975;
        public static final int media_actions = 2131231010;
        public static final int normal = 2131231025;
        public static final int notification_background = 2131231026;
        public static final int notification_main_column = 2131231027;
        public static final int notification_main_column_container = 2131231028;
        public static final int right_icon = 2131231070;
        public static final int right_side = 2131231072;
        public static final int status_bar_latest_event_content = 2131231136;
        public static final int tag_transition_group = 2131231145;
        public static final int text = 2131231146;
        public static final int text2 = 2131231147;
        public static final int time = 2131231157;
        public static final int title = 2131231158;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131361927;
        public static final int notification_action_tombstone = 2131361928;
        public static final int notification_media_action = 2131361929;
        public static final int notification_media_cancel_action = 2131361930;
        public static final int notification_template_big_media = 2131361931;
        public static final int notification_template_big_media_custom = 2131361932;
        public static final int notification_template_big_media_narrow = 2131361933;
        public static final int notification_template_big_media_narrow_custom = 2131361934;
        public static final int notification_template_custom_big = 2131361935;
        public static final int notification_template_icon_group = 2131361936;
        public static final int notification_template_lines_media = 2131361937;
        public static final int notification_template_media = 2131361938;
        public static final int notification_template_media_custom = 2131361939;
        public static final int notification_template_part_chronometer = 2131361940;
        public static final int notification_template_part_time = 2131361941;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131623984;
        public static final int status_bar_notification_info_overflow = 2131624091;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131689789;
        public static final int TextAppearance_Compat_Notification_Info = 2131689790;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689791;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689792;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689793;
        public static final int TextAppearance_Compat_Notification_Media = 2131689794;
        public static final int TextAppearance_Compat_Notification_Time = 2131689795;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689796;
        public static final int TextAppearance_Compat_Notification_Title = 2131689797;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689798;
        public static final int Widget_Compat_NotificationActionContainer = 2131689921;
        public static final int Widget_Compat_NotificationActionText = 2131689922;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130903289;
        public static final int fontProviderAuthority = 2130903291;
        public static final int fontProviderCerts = 2130903292;
        public static final int fontProviderFetchStrategy = 2130903293;
        public static final int fontProviderFetchTimeout = 2130903294;
        public static final int fontProviderPackage = 2130903295;
        public static final int fontProviderQuery = 2130903296;
        public static final int fontStyle = 2130903297;
        public static final int fontWeight = 2130903298;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130903291, 2130903292, 2130903293, 2130903294, 2130903295, 2130903296};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903289, 2130903297, 2130903298};
    }
}
