package com.dalvoro.base64;

public class Base64 {
}
