package com.jaltevio.cetccloud.bean;

/**
 * 退出应用事件：网页发出 htoa://quitapp 时由 LoginActivity 发送，打开的界面收到后关闭。
 */
public class ExitEvent {
}
