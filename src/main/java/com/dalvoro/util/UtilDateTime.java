package com.dalvoro.util;

public class UtilDateTime {
}
