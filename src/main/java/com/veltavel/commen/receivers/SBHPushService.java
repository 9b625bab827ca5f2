/*
 * Empty subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.veltavel.commen.receivers;

import cn.jpush.android.service.JCommonService;

public class SBHPushService extends JCommonService {
}
