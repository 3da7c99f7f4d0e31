package com.cydevia.app.pho.ui.huadele;

/**
 * 删除监听
 */
public interface OnDeleteListioner {
    public boolean isCandelete(int position);//返回ture时为可以删除 否则不可删除
    public void onBack();//滑动删除时返回事件，关闭与滑动删除相关按钮监听
    public void onDelete(int position);//报存删除后的位置数据
}
