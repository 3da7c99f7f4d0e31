package com.cydevia.app.pho.ui.beans;

public class DataSynEvent {
}
