/*
 * JSON key names for an item's id, name and value.
 */
package com.pelvavik.plugin;

public interface ItemKeys {

    String keyId = "id";

    String keyName = "name";

    String keyValue = "value";

}
