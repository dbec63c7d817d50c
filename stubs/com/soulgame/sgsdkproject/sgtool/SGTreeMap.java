package com.soulgame.sgsdkproject.sgtool;

import java.util.TreeMap;

/**
 * 替身：宿主框架按键排序的参数表。
 */
public class SGTreeMap extends TreeMap<String, String> {
}
