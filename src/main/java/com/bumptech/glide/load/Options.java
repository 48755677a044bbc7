package com.bumptech.glide.load;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.security.MessageDigest;

public final class Options implements Key{
	/**
	 * The map is keyed by Option, whose equality is by key string alone. Setting an equal-keyed
	 * option replaces the earlier value.
	 */
	private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();
	
	/**
     * Updates the digest with the given Option and value.
     *
     * @see Option#update(Object, MessageDigest)
     * 通过 value 对 messageDigest 进行信息更新
     */
	@SuppressWarnings("unchecked")
	private static <T> void updateWithKey(Option<T> option, Object value, MessageDigest messageDigest) {
		option.update((T) value, messageDigest);
	}
	
	/**
     * Adds the given {@link com.bumptech.glide.load.Option} and given value to the current set of options.
     *
     * <p> This will override a previous configuration with the same Option.
     *
     * @param option some option specific to this Options.
     * @param value the value to use for this Option to retrieve from this Options with {@link #get(com.bumptech.glide.load.Option)}.
     */
    public <T> Options set(Option<T> option, T value) {
      values.put(option, value);
      return this;
    }

	/**
     * Retrieves an option value, or returns the {@link com.bumptech.glide.load.Option} defined default value if none
     * is set.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
      // containsKey is used instead of a null test on get, so an explicitly stored null overrides
      // the option's default.
      return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }
    
    /**
    * Puts all the values from the given options into this {@link Options}.
    */
   public void putAll(Options other) {
     // Entries from other replace existing entries with equal keys. The other Options is not
     // changed.
     values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
   }

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		for(int i = 0; i < values.size(); i++){
			// Each stored option feeds its own key and value through its updater. Options created
			// without an updater add nothing.
			updateWithKey(values.keyAt(i), values.valueAt(i), messageDigest);
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof Options) {
			Options other = (Options) o;
			// Equality compares option keys and stored values, the same pairs that
			// updateDiskCacheKey feeds the digest.
			return values.equals(other.values);
		}
		return false;
	}
	
    @Override
    public int hashCode() {
      return values.hashCode();
    }
	
	@Override
	public String toString() {
		return "Options{" + "values=" + values +'}';
	}
}
