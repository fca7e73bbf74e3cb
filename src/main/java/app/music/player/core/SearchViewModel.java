/*
 * ViewModel holding a single observable string in LiveData, so it survives configuration changes.
 */
package app.music.player.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SearchViewModel extends ViewModel {
    public final MutableLiveData<String> results = new MutableLiveData<>();
}
