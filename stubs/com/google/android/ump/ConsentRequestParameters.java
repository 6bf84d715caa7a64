/*
 * Stand-in for Google's User Messaging Platform (UMP, not served here): consent request settings.
 */
package com.google.android.ump;

public final class ConsentRequestParameters
{
	private final String adMobAppId;

	private ConsentRequestParameters(Builder builder)
	{
		this.adMobAppId = builder.adMobAppId;
	}

	public static final class Builder
	{
		private String adMobAppId;

		public Builder setAdMobAppId(String adMobAppId)
		{
			this.adMobAppId = adMobAppId;
			return this;
		}

		public ConsentRequestParameters build()
		{
			return new ConsentRequestParameters(this);
		}
	}
}
