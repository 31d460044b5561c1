/*
 * Carries up to two separately named image requests plus an optional array of further requests. A
 * Builder collects values through chained setters. build() then passes the builder to the private
 * constructor, which reads each value through the Builder's static accessors. The bundle has no
 * setters, and any value left unset stays null, so every getter's result may be null.
 */
package app.image.request;

import com.facebook.imagepipeline.request.ImageRequest;

import androidx.annotation.Nullable;

public class ImageRequestBundle {

	@Nullable
	private ImageRequest firstRequest;
	@Nullable
	private ImageRequest secondRequest;
	@Nullable
	private ImageRequest[] requests;

	public static Builder newBuilder() {
		return new Builder();
	}

	@Nullable
	public ImageRequest getSecondRequest() {
		return this.secondRequest;
	}

	@Nullable
	public ImageRequest getFirstRequest() {
		return this.firstRequest;
	}

	@Nullable
	public ImageRequest[] getRequests() {
		return this.requests;
	}

	private ImageRequestBundle(Builder builder) {
		this.firstRequest = Builder.firstRequestOf(builder);
		this.secondRequest = Builder.secondRequestOf(builder);
		this.requests = Builder.requestsOf(builder);
	}

	public static class Builder {

		@Nullable
		private ImageRequest firstRequest;
		@Nullable
		private ImageRequest secondRequest;
		@Nullable
		private ImageRequest[] requests;

		public static ImageRequest firstRequestOf(Builder builder) {
			return builder.firstRequest;
		}

		public static ImageRequest secondRequestOf(Builder builder) {
			return builder.secondRequest;
		}

		public static ImageRequest[] requestsOf(Builder builder) {
			return builder.requests;
		}

		/**
		 * Each call makes a new bundle from the builder's current values, so one builder can
		 * produce several bundles.
		 */
		public ImageRequestBundle build() {
			return new ImageRequestBundle(this);
		}

		public Builder setSecondRequest(@Nullable ImageRequest secondRequest) {
			this.secondRequest = secondRequest;
			return this;
		}

		/**
		 * Called with no arguments this stores an empty array, not null. Passing an explicit null
		 * array stores null.
		 */
		public Builder setRequests(@Nullable ImageRequest... requests) {
			this.requests = requests;
			return this;
		}

		public Builder setFirstRequest(@Nullable ImageRequest firstRequest) {
			this.firstRequest = firstRequest;
			return this;
		}

		private Builder() {
		}
	}
}
