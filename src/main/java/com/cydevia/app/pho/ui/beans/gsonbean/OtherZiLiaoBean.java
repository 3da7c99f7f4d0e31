package com.cydevia.app.pho.ui.beans.gsonbean;

public class OtherZiLiaoBean {
}
