/*
 * Mirrors the fields of android.webkit.CacheManager$CacheResult by reflection. The constructor
 * copies each same-named declared field out of such an object, toCacheResult copies them back into
 * a new instance, and writeXml emits them as child elements of a CacheResult tag. All three walk
 * this class's declared fields, so a field added here must also exist under the same name on the
 * other object.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;

import org.xmlpull.v1.XmlSerializer;

public final class CacheResultData {
    public int httpStatusCode;
    public long contentLength;
    public long expires;
    public String localPath;

	CacheResultData() {}
    
    /**
     * Copying stops at the first field the source object lacks; fields already copied keep their
     * values and the rest stay at their defaults.
     */
    public CacheResultData(Object re) {
    	try {
	        Field[] fields = this.getClass().getDeclaredFields();
	        for(Field field : fields) {
	        	Field f = re.getClass().getDeclaredField(field.getName());
	        	f.setAccessible(true);
        		field.set(this, f.get(re));
	        }
    	}catch(NoSuchFieldException e) {
    		
    	}catch(IllegalAccessException e) {
    		
    	}
    }
    
    public final Object toCacheResult() {
    	Object re = IoUtils.instantiate("android.webkit.CacheManager$CacheResult", new Class[0], new Object[0]);
    	try {
	        Field[] fields = this.getClass().getDeclaredFields();
	        for(Field field:fields) {
	        	// A field missing from the created object ends the loop, and the partly filled
	        	// object is still returned.
	        	Field f = re.getClass().getDeclaredField(field.getName());
	        	f.setAccessible(true);
	        	f.set(re, field.get(this));
	        }
        }catch(NoSuchFieldException e) {
    		
    	}catch(IllegalAccessException e) {
    		
    	}
    	return re;
    }

    public final void writeXml(XmlSerializer serializer) throws IOException {
    	try {
	    	serializer.startTag("", "CacheResult");
		    Field[] fields = this.getClass().getDeclaredFields();
			for(Field field:fields) {
				String value = "";
				if (field.getName().equals("httpStatusCode")) {
					// The three primitive fields are read directly, and each goes through
					// AndroidUtils.encodeBase64 as its decimal string, for example status 200 as
					// "200".
					value = AndroidUtils.encodeBase64(Integer.toString(httpStatusCode));
				} else if (field.getName().equals("contentLength")) {
					value = AndroidUtils.encodeBase64(Long.toString(contentLength));
				} else if (field.getName().equals("expires")) {
					value = AndroidUtils.encodeBase64(Long.toString(expires));
				}else{
					Object vl = field.get(this);
					// A null reference leaves value empty, so the element is still written, with
					// no text.
					if(vl != null) {
						value = AndroidUtils.encodeBase64(vl.toString());
					}
				}
				serializer.startTag("", field.getName());
				serializer.text(value);
				serializer.endTag("", field.getName());
			}
			serializer.endTag("", "CacheResult");
		} catch(IllegalAccessException e) {
    		
    	}
    }
}
