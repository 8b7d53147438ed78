/*
 * Turns the entity's lists of LocaleName, LocalSticker and String into JSON strings with Gson and
 * back, with one method per direction and element type. Each call builds a new Gson instance, so
 * no state is shared between calls.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection;

import com.google.gson.Gson;

import f.f.d.q.a;

import java.util.List;

import k.n.c.h_2;

import net.elvalia.stickerkeyboardlib.data.remote.model.LocaleName;

public final class StickerCollectionTypeConverter {
    public final List<LocaleName> jsonToLocaleNameList(String json) {
        h_2.f(json, "json");
        // The anonymous subclass keeps List<? extends LocaleName> in its generic superclass, which
        // lets getType() report the element type at runtime despite erasure.
        Object result = new Gson().j(json, new a<List<? extends LocaleName>>() {
        }.getType());
        h_2.b(result, "Gson().fromJson<List<LocaleName>>(json, turnsType)");
        return (List) result;
    }

    public final List<LocalSticker> jsonToStickerList(String json) {
        h_2.f(json, "json");
        // Same approach as the locale list, with LocalSticker as the element type that getType()
        // reports.
        Object result = new Gson().j(json, new a<List<? extends LocalSticker>>() {
        }.getType());
        h_2.b(result, "Gson().fromJson<List<Loc…ticker>>(json, turnsType)");
        return (List) result;
    }

    public final List<String> jsonToStringList(String json) {
        h_2.f(json, "json");
        // Same approach again, for a list of plain strings.
        Object result = new Gson().j(json, new a<List<? extends String>>() {
        }.getType());
        h_2.b(result, "Gson().fromJson<List<String>>(json, turnsType)");
        return (List) result;
    }

    /**
     * The writers pass the list object itself, so unlike the readers they build no type argument.
     */
    public final String localNameListToJson(List<LocaleName> list) {
        h_2.f(list, "localeNameList");
        String json = new Gson().r(list);
        h_2.b(json, "Gson().toJson(localeNameList)");
        return json;
    }

    public final String stickerListToJson(List<LocalSticker> list) {
        h_2.f(list, "stickerList");
        String json = new Gson().r(list);
        h_2.b(json, "Gson().toJson(stickerList)");
        return json;
    }

    public final String stringListToJson(List<String> list) {
        h_2.f(list, "stringList");
        String json = new Gson().r(list);
        h_2.b(json, "Gson().toJson(stringList)");
        return json;
    }
}
