package com.bumptech.glide.load;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * An option identified by its key, with a default value and an updater that
 * writes the option's value into a cache key {@link MessageDigest}.
 *
 * <p> Options can never be constructed directly, instead use one of the
 * {@code of} methods.
  */
public final class Option<T> {
	
	/**
	 * Writes an option's key bytes and value into the digest, so the value becomes part of the
	 * disk cache key.
	 */
	public interface CacheKeyUpdater<T>{
		/**
	     * Sends the updated value, the cache key, and an already inited {@link MessageDigest}.
	     */
		//cache key ： key, value, messageDigest
		void update(byte[] keyBytes, T value, MessageDigest messageDigest);
	}
	
	private final T defaultValue;
	private final String key;
	private final CacheKeyUpdater<T> updater;
	
	/**
	 * The key is encoded lazily and cached. Threads racing on the first call may each encode it,
	 * but they get equal bytes.
	 */
	private volatile byte[] keyBytes;
	
	public static <T> Option<T> disk(String key, T value, CacheKeyUpdater<T> updater){
		return new Option<>(key, value, updater);
	}
	
	public static <T> Option<T> memory(String key, T value){
		// An option built without an updater adds nothing to the digest, so its value never
		// changes a cache key.
		return new Option<>(key, value, getNoOpUpdater()); 
	}
	
	public static <T> Option<T> memory(String key){
		// The default is null, so get returns null while this option is unset.
		return new Option<>(key, null, getNoOpUpdater()); 
	}
	
	/**
     * Creates an {@link Option} with the given key, default value and updater.
     * 
     * @param defaultValue A default value to use in place of no value (may be null).
     */
	private Option(String key, T defaultValue, CacheKeyUpdater<T> updater) {
		this.key = Preconditions.checkNotNull(key);
		this.defaultValue = defaultValue;
		this.updater = Preconditions.checkNotNull(updater);
	}
	
	private byte[] getKeyBytes() {
		if (keyBytes == null) {
			keyBytes = key.getBytes(Key.CHARSET);
		}
		return keyBytes;
	}
	
	/**
	 * One shared instance serves every T. The cast holds because that updater never reads its
	 * value argument.
	 */
	@SuppressWarnings("unchecked")
	private static <T> CacheKeyUpdater<T> getNoOpUpdater(){
		return (CacheKeyUpdater<T>) emptyUpdater;
	}
	
	private static final CacheKeyUpdater<Object> emptyUpdater = new CacheKeyUpdater<Object>() {
		
		@Override
		public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
		}
	};
	
	public T getDefaultValue() { return this.defaultValue; }
	
	public void update(T value, MessageDigest messageDigest) {
		updater.update(getKeyBytes(), value, messageDigest);
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality and hash use only the key. Two options with the same key but different defaults
		// or updaters count as the same map entry in Options.
		if (o instanceof Option) {
			Option<?> other = (Option<?>) o;
			return key.equals(other.key);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return key.hashCode();
	}
	
	@Override
	public String toString() {
		return "Option{" + "key='" + key + "\'}";
	}
}
