package com.dalvoro.util;

public class UtilLayoutAttribute {
}
