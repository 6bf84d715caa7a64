/*
 * ViewModel with a single LiveData. getMessage returns the mutable field typed as LiveData, so
 * observers using it cannot set values.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Each value set on folderList makes the folders screen query MediaStore again; it starts with a
 * value so the first observer loads the list.
 */
public class FoldersViewModel extends ViewModel {

    /**
     * Starting with an empty list means an observer gets a value as soon as it subscribes.
     */
    public final MutableLiveData<Object> folderList = new MutableLiveData<>(new ArrayList<>());

    public LiveData<Object> getMessage() {
        return folderList;
    }
}
