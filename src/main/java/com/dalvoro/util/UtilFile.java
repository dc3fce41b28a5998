package com.dalvoro.util;

public class UtilFile {
}
