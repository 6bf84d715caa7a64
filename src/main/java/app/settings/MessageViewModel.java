package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import pl.velleto.photex.wearable.messages.RemoteMessage;

public final class MessageViewModel extends ViewModel
{
    public final MutableLiveData messages;
    
    public MessageViewModel() {
        this.messages = new MutableLiveData();
    }
    
    /**
     * Each call passes setValue a fresh one-element list, and earlier messages are not carried over.
     */
    public final void postMessage(final RemoteMessage remoteMessage) {
        final ArrayList newList = new ArrayList(1);
        newList.add(remoteMessage);
        this.messages.setValue(newList);
    }
}
