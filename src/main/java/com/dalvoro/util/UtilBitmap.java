package com.dalvoro.util;

public class UtilBitmap {
}
