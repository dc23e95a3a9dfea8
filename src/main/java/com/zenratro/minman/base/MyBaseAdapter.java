/*
 * Generic ListView adapter over a List of items. Subclasses supply initView to bind one item into
 * a recycled or freshly inflated row, and the data methods change the list and then call
 * notifyDataSetChanged so the list view redraws.
 */
package com.zenratro.minman.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {


    private List<T> list;
    private LayoutInflater inflater;
    private int layoutResId;


    public MyBaseAdapter(Context context, List<T> list, int layoutResId) {
        if (context != null) {
            this.list = list;
            inflater = LayoutInflater.from(context);
            this.layoutResId = layoutResId;
        }
    }

    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<T> getDatas() {
        // The cast only succeeds when the held list is an ArrayList, which is the type refreshData
        // creates when no list exists.
        return (ArrayList<T>) list;
    }

    public void clearData() {
        if (list != null)
            list.clear();
        notifyDataSetChanged();
    }

    public void delData(int position){
        if(list != null)
        list.remove(position);
        notifyDataSetChanged();
    }

    public void refreshData(List data) {
        if (data == null) return;

        // A missing list is created here, so refreshData still works after a null list was passed
        // to the constructor.
        if (list == null) list = new ArrayList<>();
        else list.clear();

        list.addAll(data);

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused and only a missing one is inflated, but initView rebinds on
        // every call, so it must set every view in the row.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null);
        }

        initView(convertView, list.get(position), position);

        return convertView;
    }

    protected abstract void initView(View convertView, T mData, int position);
}
