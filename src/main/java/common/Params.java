/*
 * Static pass-through that turns a request object into a string map via ReflectFieldMapper.
 */
package common;

import java.util.HashMap;

import app.common.ReflectFieldMapper;

/**
 * 请求参数对象转表单参数
 */
public class Params {

    public static HashMap<String, String> toFieldMap(Object params) {
        return ReflectFieldMapper.toFieldMap(params);
    }
}
