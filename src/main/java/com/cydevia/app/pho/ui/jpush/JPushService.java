package com.cydevia.app.pho.ui.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 接收JPush消息服务
 */
public class JPushService extends JCommonService {
}
