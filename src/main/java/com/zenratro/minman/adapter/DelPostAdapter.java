/*
 * Binds each deleted post's title, date, reason and recover button. The texts depend on a type
 * that is set from outside. With type 1 the deletion cause is shown and the button reflects the
 * post's recovery-request state. Other types show a plain recover button. Taps on the button are
 * passed to the adapter's item-child click listener.
 */
package com.zenratro.minman.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.DelPostBean;
import com.zenratro.minman.utils.DateUtils;

public class DelPostAdapter extends BaseQuickAdapter<DelPostBean,BaseViewHolder> {
    /**
     * Defaults to 0, which takes the plain-recover path until setType(1) is called.
     */
    private int type;

    public DelPostAdapter() {
        super(R.layout.item_del_post);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, DelPostBean delPostBean) {
        holder.setText(R.id.title,delPostBean.getCTitle());

        // In this adapter library, setGone with true makes the view visible. The reason therefore
        // shows only for type 1 with a non-empty cause.
        if (type==1 &&!TextUtils.isEmpty(delPostBean.getDeletCause())){
            holder.setGone(R.id.reason,true);
            holder.setText(R.id.reason,delPostBean.getDeletCause());
        }else {
            holder.setGone(R.id.reason,false);
        }
        holder.setText(R.id.date,DateUtils.formatDate(delPostBean.getDate()));
        if (type==1){
            // State 1 shows that a recovery request is already pending; any other state offers to
            // submit one.
            if (delPostBean.getState()==1){
                holder.setText(R.id.recover,"申请恢复中");
            }else {
                holder.setText(R.id.recover,"申请恢复");
            }
        }else {
            holder.setText(R.id.recover,"恢复");
        }
        holder.addOnClickListener(R.id.recover);
    }
}
