package unnamed;

final class HttpSchemeFixer implements StringFilter {
	
	HttpSchemeFixer(SourceFactory owner) {
		super();
		this.owner = owner;
	}
	
	final SourceFactory owner;

    @Override
    public final String filter(String content) {    	
    	return -1 == content.indexOf("://") ? ("http://" + content) : content;
    }
    
}
