package com.kk.framework.util.bar;

/**
 * The framework's status bar helper, named by two dialogs' fields; the screens style the status
 * bar with com.gyf.immersionbar.ImmersionBar.
 */
public class ImmersionBar {
}
