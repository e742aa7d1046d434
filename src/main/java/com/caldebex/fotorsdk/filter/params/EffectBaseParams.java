/*
 * Abstract base for filter-effect parameters: an effect id, a blend strength and a ready-made
 * script string, typed as FX_EFFECT. Blend is stored as a fraction but read and written through
 * percent-style accessors, and genScript hands back the stored script unchanged. Two nested Gson
 * helpers support serialization: an exclusion strategy that keeps every field, and an adapter that
 * records each params object's class name beside its data so deserialization can rebuild the
 * concrete subclass. setFrom lets a subclass copy the three effect fields from another instance.
 */
package com.caldebex.fotorsdk.filter.params;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public abstract class EffectBaseParams extends NativeParams {

    /**
     * Starts at -1, which reset restores, as the no-effect value.
     */
    protected int id = -1;
    /**
     * Stored as a fraction, where 1.0 is full strength and is shown as 100.
     */
    protected float blend = 1.0f;
    protected String effectScript;

    public EffectBaseParams() {
        super(ParamsType.FX_EFFECT);
    }

    @Override
    public void reset() {
        // Calls the parent reset first, then restores the same defaults as the field initializers.
        super.reset();
        blend = 1.0f;
        effectScript = null;
        id = -1;
    }

    public float getBlend() {
        return blend;
    }

    public float getDisplayBlend() {
        return blend * 100;
    }

    /**
     * 滤镜效果 效果强度
     *
     * @param strength
     */
    public void setBlend(float strength) {
        // Divides a percent value by 100; for example, 75 becomes 0.75, which getDisplayBlend
        // reports as 75 again.
        this.blend = strength / 100.0f;
    }

    @Override
    public String genScript() {
        // Returns null when no script has been set, unlike the base default.
        return effectScript;
    }

    public String getEffectScript() {
        return effectScript;
    }

    public void setEffectScript(String effectScript) {
        this.effectScript = effectScript;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Returning false from both methods means that, once registered on a GsonBuilder, the strategy
     * excludes no field or class.
     */
    public static class AllowAllExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> aClass) {
            return false;
        }
    }

    /**
     * Wraps params together with their class name so the concrete subclass is restored on deserialization.
     */
    public static class BaseParamsTypeAdapter implements JsonSerializer<BaseParams>, JsonDeserializer<BaseParams> {

        @Override
        public BaseParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            //获取class name
            //转换成对象
            JsonObject wrapper = json.getAsJsonObject();
            // CLASSNAME must be a JSON string primitive for the cast and getAsString to work.
            JsonElement classJson = wrapper.get("CLASSNAME");
            String className = ((JsonPrimitive) classJson).getAsString();

            Class<?> clz = null;
            try {
                // Passing false loads the class without running its static initializers.
                clz = Class.forName(className, false, BaseParamsTypeAdapter.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                throw new JsonParseException(e.getMessage());
            }
            // Rejects any class outside the BaseParams hierarchy before its data is deserialized.
            if (!BaseParams.class.isAssignableFrom(clz)) {
                throw new JsonParseException("Not a params class: " + className);
            }
            JsonElement instance = wrapper.get("INSTANCE");
            // Deserializes the nested object as the recorded concrete class, so subclass fields
            // are restored.
            return context.deserialize(instance, clz);
        }

        @Override
        public JsonElement serialize(BaseParams src, Type typeOfT, JsonSerializationContext context) {
            //包装结构
            JsonObject wrapper = new JsonObject();
            //保存类名
            wrapper.addProperty("CLASSNAME", src.getClass().getCanonicalName());
            // Stores the object's own serialized fields under INSTANCE, beside its class name.
            wrapper.add("INSTANCE", context.serialize(src));

            return wrapper;
        }
    }

    /**
     * A null argument leaves this object unchanged; only the three effect fields are copied, not
     * the type or aspect ratio.
     */
    protected void setFrom(EffectBaseParams params) {
        if (params != null) {
            blend = params.blend;
            effectScript = params.effectScript;
            id = params.id;
        }
    }
}
