/*
 * Builds the codec-specific display control for an AudioFormat. It also keeps Category items in a
 * CategoryDao and tells registered ModelListener objects about each successful insert, update or
 * delete. Each change goes to the DAO first. Listeners hear of it only when the DAO call returns
 * true, and that result is passed back to the caller. setSource must be called before any item
 * method, since each one calls through source.
 */
package app.audio.codec;

import audio.core.AudioFormat;

import com.galrerix.recmix.listener.ModelListener;
import com.galrerix.recmix.model.Category;
import com.galrerix.recmix.model.db.CategoryDao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlManager {

	private CategoryDao source;
	/**
	 * Created on the first addListener. Its copy-on-write iteration means a listener added or
	 * removed during a callback does not disturb the loop in progress.
	 */
	private CopyOnWriteArrayList listeners;

	public static CodecControl createControl(AudioFormat format) {
		CodecControl c = null;

		// Each branch builds the matching control and binds format to it. Any other encoding
		// leaves c null, so the caller gets null.
		switch (format.encoding) {
		case OGG_VORBIS:
			c = new OggControl();
			c.setFormat(format);
			break;
		case MP3:
			c = new Mp3Control();
			c.setFormat(format);
			break;
		case FLAC:
			c = new FlacControl();
			c.setFormat(format);
			break;
		case AAC:
			c = new AacControl();
			c.setFormat(format);
			break;
		}
		return c;
	}
	
    public List getItems() {
        return source.getAll();
    }


    public void addListener( ModelListener l ) {
        // Because the list is created lazily, removeListener and the notify loops check it for
        // null. Adding the same listener twice makes it hear each event twice.
        if( listeners == null )
            listeners = new CopyOnWriteArrayList();
        listeners.add( l );
    }


    public boolean addItem( Category model ) {
        if( source.insert( model )) {
            if( listeners != null && listeners.size() > 0 ) {
                for( Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ModelListener listener = (ModelListener)it.next();
                    listener.onModelAdded( model );
                }
            }
            return true;
        }
        return false;
    }


    public void setSource( CategoryDao source ) {
        this.source = source;
    }


    public boolean replaceItem( Category oldItem, Category model ) {
        // Only model is written to the store. oldItem is used only as the first argument to
        // onModelMoved.
        if( source.updateCategory( model )) {
            if( listeners != null && listeners.size() > 0 ) {
                for( Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ModelListener listener = (ModelListener)it.next();
                    listener.onModelMoved( oldItem, model );
                }
            }
            return true;
        }
        return false; 
    }


    public List getSelected() {
        return source.getNonDefault();
    }


    public void removeListener( ModelListener l ) {
        if( listeners != null ) {
            listeners.remove( l );
        }
    }


    /**
     * Removal is stored through delete, and onModelRemoved fires only when it returns true.
     */
    public boolean removeItem( Category model ) {
        if( source.delete( model )) {
            if( listeners != null && listeners.size() > 0 ) {
                for( Iterator it = listeners.iterator(); it.hasNext(); ) {
                    ModelListener listener = (ModelListener)it.next();
                    listener.onModelRemoved( model );
                }
            }
            return true;
        }
        return false; 
    }

}
