/*
 * Adds no fields, so Gson fills only the inherited status code and message.
 */
package com.evrenia.heystars.model;

public class FavoriteDataModel extends BaseModel {
}
