package com.zenratro.minman.adapter;

/**
 * The game areas to choose from: the same cells as the hot areas of ExchangeGameAreaAct.
 */
public class SelectGameAreaAdapter extends HotGameAreaAdapter {
}
