package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for the AppUpdater library's UpdateFrom (com.github.javiersantos:AppUpdater, which isn't
 * served): where the latest version is read from. Only the value the app uses.
 */
public enum UpdateFrom {
    JSON
}
