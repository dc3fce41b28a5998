/*
 * Supplies Retrofit with Gson-backed converters. Request bodies are serialized to UTF-8 JSON
 * through a TypeAdapter for the declared type. Response bodies are read as one string and parsed
 * by the adapter for the return type. Other parameters become strings through toString. Each
 * factory call logs its arguments before building the converter.
 */
package app.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import app.common.LogUtil;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 解析请求参数对象和返回json对象的工厂类
 */
public class JsonConverterFactory extends Converter.Factory {
    private static boolean utf8Body;
    /**
     * One Gson instance per factory is shared by every converter it creates, so they all use the
     * same adapter cache and settings.
     */
    private Gson gson = new Gson();

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] annotations1, Retrofit retrofit) {
        LogUtil.logDefault("AppConvertFactory->requestBodyConverter:" + type + " " + annotations + " " + annotations1 + " " + retrofit);
        // getAdapter resolves the full generic Type, so a parameterized body such as a List of
        // items keeps its element type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        LogUtil.logDefault("AppConvertFactory->responseBodyConverter:" + type + " " + annotations + " " + retrofit);
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseConverter<>(adapter);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        LogUtil.logDefault("AppConvertFactory->stringConverter:" + type + " " + annotations + " " + retrofit);
        // Applied where Retrofit needs a value as a string, such as path, query and header
        // parameters.
        return new ToStringConverter();
    }

    private static class JsonRequestConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        JsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes into an in-memory Okio Buffer, so the JSON exists as UTF-8 bytes
            // before the body is built.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
            // buffer before this could miss characters still held by the writer.
            jsonWriter.close();
            // Both branches carry the same JSON under the same media type: the String form is
            // re-encoded using the charset in that media type, and the other form passes the raw
            // bytes.
            if (utf8Body) {
                return RequestBody.create(JSON_MEDIA_TYPE, buffer.readString(UTF8));
            } else {
                return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
            }
        }
    }

    private static class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        JsonResponseConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body into memory and closes it before parsing begins.
            String strJson = value.string();
            return adapter.fromJson(strJson);
        }
    }

    private static class ToStringConverter implements Converter<Object, String> {
        @Override
        public String convert(Object value) throws IOException {
            return value.toString();
        }
    }
}
