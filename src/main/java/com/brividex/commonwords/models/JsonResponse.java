/*
 * Maps a JSON object with the keys "$id", "Message" and "Path" onto three public String fields;
 * each @SerializedName supplies the exact key.
 */
package com.brividex.commonwords.models;

import com.google.gson.annotations.SerializedName;

public class JsonResponse {
    /**
     * The JSON key starts with a dollar sign, which a Java field name cannot mirror directly, so
     * the annotation binds the key to the field id.
     */
    @SerializedName("$id")
    public String id;
    @SerializedName("Message")
    public String message;
    @SerializedName("Path")
    public String path;

    public JsonResponse(String id, String message, String path) {
        this.id = id;
        this.message = message;
        this.path = path;
    }
}
