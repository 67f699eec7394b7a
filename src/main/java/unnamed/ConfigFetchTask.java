/*
 * Holds a fetcher, a forced flag and a metadata store so that a later call to a() forwards all
 * three, together with its argument, to the static uw.h.
 */
package unnamed;

public final class ConfigFetchTask implements rc3 {
    public final uw fetcher;
    public final boolean isForced;
    public final com.google.firebase.remoteconfig.internal.a metadataStore;

    public ConfigFetchTask(uw configFetcher, boolean forced, com.google.firebase.remoteconfig.internal.a metadata) {
        this.fetcher = configFetcher;
        this.isForced = forced;
        this.metadataStore = metadata;
    }

    public static rc3 create(uw configFetcher, boolean forced, com.google.firebase.remoteconfig.internal.a metadata) {
        return new ConfigFetchTask(configFetcher, forced, metadata);
    }

    @Override
    public mf3 a(Object obj) throws Exception {
        // The cast to Void throws ClassCastException for any non-null argument, so callers must
        // pass null.
        return uw.h(this.fetcher, this.isForced, this.metadataStore, (Void) obj);
    }
}
