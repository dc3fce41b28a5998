package com.dalvoro.common;

public class Mylog {
}
