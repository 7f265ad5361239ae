/*
 * Declares the host's plugin process service, adding nothing to PluginProcessService.
 */
package com.tencent.shadow.sample.introduce_shadow_lib.cloudGame;

import com.tencent.shadow.dynamic.host.PluginProcessService;

public class CloudGameProcessService extends PluginProcessService {

}
