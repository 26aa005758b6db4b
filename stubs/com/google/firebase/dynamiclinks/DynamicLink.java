// Stand-in for Firebase Dynamic Links' DynamicLink and its builders, which are not served here:
// the builder assembles the long link locally from the link, domain prefix and parameters.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private final Map<String, String> params = new LinkedHashMap<>();

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Uri getLink() {
            return link;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        /**
         * With a domain prefix: prefix?link=<link>&<params>; without one: the link with the
         * params appended to its query.
         */
        private Uri buildLongLink() {
            Uri.Builder out;
            if (domainUriPrefix != null) {
                out = Uri.parse(domainUriPrefix).buildUpon();
                if (link != null) {
                    out.appendQueryParameter("link", link.toString());
                }
            } else {
                // Without a prefix this stub still builds a link, whereas the real builder rejects
                // a missing domain prefix.
                out = link != null ? link.buildUpon() : new Uri.Builder();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return out.build();
        }

        /** Succeeds with the long link as the short link; the suffix option has nothing to choose. */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            TaskCompletionSource<ShortDynamicLink> source = new TaskCompletionSource<>();
            // The task completes at once without a network call; the real call asks the service
            // for a short link and may fail.
            source.setResult(new ShortDynamicLink(buildLongLink()));
            return source.getTask();
        }
    }

    /** Adds no parameter: without a Context the app's package name is not known here. */
    public static final class AndroidParameters {
        final Map<String, String> params = new LinkedHashMap<>();

        AndroidParameters() {
        }

        public static final class Builder {
            public Builder() {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    /** utm_source, utm_medium and utm_campaign; null values are left out. */
    public static final class GoogleAnalyticsParameters {
        final Map<String, String> params = new LinkedHashMap<>();

        GoogleAnalyticsParameters() {
        }

        public static final class Builder {
            private final Map<String, String> values = new LinkedHashMap<>();

            public Builder() {
            }

            private Builder put(String key, String value) {
                if (value != null) {
                    values.put(key, value);
                } else {
                    values.remove(key);
                }
                return this;
            }

            public Builder setSource(String source) {
                return put("utm_source", source);
            }

            public Builder setMedium(String medium) {
                return put("utm_medium", medium);
            }

            public Builder setCampaign(String campaign) {
                return put("utm_campaign", campaign);
            }

            public GoogleAnalyticsParameters build() {
                GoogleAnalyticsParameters parameters = new GoogleAnalyticsParameters();
                parameters.params.putAll(values);
                return parameters;
            }
        }
    }
}
