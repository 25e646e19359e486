/*
 * Caches the latest today-word response in one lazily created instance, and empties the old list
 * whenever a new model is set.
 */
package com.evrenia.heystars.singleton;

import com.evrenia.heystars.model.TodayWordModel;

public class TodayWordSingleton {

    private static TodayWordSingleton sInstance;

    private TodayWordModel listWordModel;

    public TodayWordSingleton(){
        listWordModel = null;
    }

    public static TodayWordSingleton getInstance() {
        if (sInstance == null) {
            sInstance = new TodayWordSingleton();
        }

        return sInstance;
    }

    public TodayWordModel getListWordModel() {
        return listWordModel;
    }

    public void setListWordModel(TodayWordModel listWordModel) {
        // The old list is cleared in place, so anyone still holding it sees it empty; passing the
        // stored model again clears its own list before it is kept.
        if (this.listWordModel != null && this.listWordModel.wordModels != null ) {
            this.listWordModel.wordModels.clear();
        }
        this.listWordModel = listWordModel;
    }
}
