// Stand-in for the sharing SDK's UIHandler (cn.sharesdk.framework.utils), written from the app's
// calls: the same as com.mob.tools.utils.UIHandler.
package cn.sharesdk.framework.utils;

public class UIHandler extends com.mob.tools.utils.UIHandler {
}
