/*
 * Runs one ad fetch as an Android AsyncTask and carries targeting values copied from a Builder.
 * When executed, it packs device data, environment data and ad slots into a protobuf SdkRequest,
 * POSTs the bytes to the base URL from AdHubImpl and parses the protobuf reply into a
 * ServerResponse. setDelegate must run before the task starts, because fail, doInBackground and
 * onPostExecute all read the delegate through its SoftReference, and results reach only a delegate
 * that is still reachable. Background failures collapse into the shared HTTP_ERROR value, which
 * onPostExecute turns into fail(2) on the main thread. A good reply goes to the delegate's
 * onReceiveServerResponse.
 */
package com.pelvaria.adhubsdk.internal.network;

import adhub.engine.AdRequest;
import adhub.engine.AdResponseOuterClass;
import adhub.engine.CommonInfo;
import adhub.engine.EnumType;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.pelvaria.adhubsdk.R;
import com.pelvaria.adhubsdk.internal.AdHubImpl;
import com.pelvaria.adhubsdk.internal.AdParameters;
import com.pelvaria.adhubsdk.internal.AdRequestDelegate;
import com.pelvaria.adhubsdk.internal.MediaType;
import com.pelvaria.adhubsdk.internal.utilities.DeviceInfo;
import com.pelvaria.adhubsdk.internal.utilities.DeviceInfoUtil;
import com.pelvaria.adhubsdk.internal.utilities.HaoboLog;
import com.pelvaria.adhubsdk.internal.utilities.HashingFunctions;
import com.pelvaria.adhubsdk.internal.utilities.StringUtil;
import com.pelvaria.adhubsdk.internal.utilities.UrlUtil;
import com.pelvaria.adhubsdk.internal.utilities.UserEnvInfo;
import com.pelvaria.adhubsdk.internal.utilities.UserEnvInfoUtil;
import com.pelvaria.adhubsdk.internal.utilities.WebviewUtil;
import com.pelvaria.adhubsdk.mediation.MediationAdRequest;
import com.pelvaria.adhubsdk.mediation.MediationAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * AdRequest is an immutable class for specifying parameters in making ad
 * requests. Use {@link AdRequestImpl.Builder} to create an
 * AdRequest.
 */
public class AdRequestImpl extends AsyncTask<Void, Integer, ServerResponse>
{
    /**
     * md5 of the fixed string, in the same hashed form that isTestDevice looks for in the
     * test-device set.
     */
    public static final String DEVICE_ID_EMULATOR = HashingFunctions
            .md5("emulator"); // Use for Emulator testing
    /**
     * A single shared instance, returned for every failure that happens after the delegate and ad
     * parameters are found; onPostExecute recognises it through isHttpError.
     */
    private static final ServerResponse HTTP_ERROR = new ServerResponse(true);
    /**
     * Null when the protected constructor is used, so getNetworkExtrasBundle needs an instance
     * built from a Builder.
     */
    private final Bundle mNetworkExtrasBundle;
    private final Set<String> mTestDevices;
    private final Set<String> mKeywords;
    private Date mBirthday;
    private Location mLocation;
    /**
     * Copied from the Builder, which holds -1 until setGender is called.
     */
    private int mGender;
    private boolean mIsDesiginedForFamilies;
    private String mContentUrl;
    private boolean mManualImpressionsEnabled;
    private String mRequestAgent;
    /**
     * -1 unless the Builder's tagForChildDirectedTreatment ran, then 1 for true and 0 for false.
     */
    private int mTagForChildDirectedTreatment;
    /**
     * Held softly, so the delegate can be reclaimed while the request is running; every reader
     * calls get() and checks for null.
     */
    private SoftReference<AdRequestDelegate> mAdRequestDelegate;

    /**
     * Constructor for sub-classes.
     */
    protected AdRequestImpl()
    {
        // Sub-class instances start with empty mutable sets and no extras bundle.
        mKeywords = new HashSet<String>();
        mNetworkExtrasBundle = null;
        mTestDevices = new HashSet<String>();
    }

    /**
     * Constructs an AdRequest from an instance of Builder
     */
    public AdRequestImpl( final Builder builder )
    {
        mBirthday = builder.mBirthday;
        mContentUrl = builder.mContentUrl;
        mGender = builder.mGender;
        // unmodifiableSet wraps the Builder's set without copying it, so keywords added to the
        // Builder later still show up here.
        mKeywords = Collections.unmodifiableSet( builder.mKeywords );
        mNetworkExtrasBundle = builder.mNetworkExtrasBundle;
        mTestDevices = Collections.unmodifiableSet( builder.mTestDevices );
        mLocation = builder.mLocation;
        mManualImpressionsEnabled = builder.mManualImpressionsEnabled;
        mRequestAgent = builder.mRequestAgent;
        mTagForChildDirectedTreatment = builder.mTagForChildDirectedTreatment;
        mIsDesiginedForFamilies = builder.mIsDesiginedForFamilies;
    }

    /**
     * Set the delegate and check the network connection; the task is
     * failed and cancelled when there are no ad parameters or no network.
     */
    public void setDelegate( AdRequestDelegate delegate )
    {
        // Stored before the checks below because fail() reads mAdRequestDelegate and would throw
        // if it were still null.
        mAdRequestDelegate = new SoftReference<AdRequestDelegate>( delegate );
        AdParameters adParams = delegate.getAdParams();
        if ( adParams != null )
        {
            // Refreshes the DeviceInfo and UserEnvInfo singletons that doInBackground later reads
            // to build the protobuf request.
            DeviceInfoUtil.retrieveDeviceInfo( adParams.getContext() );
            UserEnvInfoUtil.retrieveUserEnvInfo( adParams.getContext() );
            SharedNetworkManager sharedNetworkManager = SharedNetworkManager
                    .getInstance( adParams.getContext() );
            if ( !sharedNetworkManager.isConnected( adParams.getContext() ) )
            {
                // fail is called first so the delegate hears of the failure; cancel(true) then
                // flags the task so AsyncTask ends it through onCancelled rather than
                // onPostExecute.
                fail( 2 );
                cancel( true );
            }
        }
        else
        {
            // Missing ad parameters are reported with code 0, separate from the code 2 used for no
            // connection and for every later failure.
            fail( 0 );
            cancel( true );
        }
    }

    public Date getBirthday()
    {
        return mBirthday;
    }

    public String getContentUrl()
    {
        return mContentUrl;
    }

    public int getGender()
    {
        return mGender;
    }

    public Set<String> getKeywords()
    {
        return mKeywords;
    }

    public Location getLocation()
    {
        return mLocation;
    }

    public boolean getManualImpressionsEnabled()
    {
        return mManualImpressionsEnabled;
    }

    /**
     * Returns the extras Bundle registered for the given adapter class.
     */
    public Bundle getNetworkExtrasBundle( final Class< ? extends MediationAdapter> adapterClass )
    {
        // Looks up the bundle under adapterClass.getName(), the same key
        // Builder.addNetworkExtrasBundle uses; Bundle.getBundle yields null when nothing was
        // stored for that class.
        return mNetworkExtrasBundle.getBundle( adapterClass.getName() );
    }

    /**
     * Returns whether the client is a test device.
     */
    public boolean isTestDevice( final Context context )
    {
        // Reads ANDROID_ID and hashes it with md5 before the lookup, so test devices have to be
        // registered as md5 hashes of that id.
        String deviceId = Settings.Secure.getString(
            context.getContentResolver(), Settings.Secure.ANDROID_ID );
        return mTestDevices.contains( HashingFunctions.md5( deviceId ) );
    }

    /**
     * Returns whether the application is designed for families.
     */
    public boolean isDesignedForFamilies()
    {
        return mIsDesiginedForFamilies;
    }

    /**
     * A helper function used for requesting ad failure.
     * 
     * @param errCode
     *            error code.
     */
    private void fail( int errCode )
    {
        // Needs setDelegate to have run first; the last logged response is cleared even when the
        // delegate has already been reclaimed.
        AdRequestDelegate adRequestDelegate = mAdRequestDelegate.get();
        if ( adRequestDelegate != null )
        {
            adRequestDelegate.failed( errCode );
        }
        HaoboLog.clearLastResponse();
    }

    /**
     * Builds the protobuf request, posts it to the server and parses the
     * response.
     */
    @Override
    protected ServerResponse doInBackground( Void... voids )
    {
        // Returning null here rather than HTTP_ERROR makes onPostExecute log the no-response
        // message before calling fail(2).
        AdRequestDelegate adRequestDelegate = mAdRequestDelegate.get();
        if ( adRequestDelegate == null )
        {
            return null;
        }

        AdParameters adParams = adRequestDelegate.getAdParams();
        if ( adParams == null )
        {
            return null;
        }

        URL url;
        try
        {
            // assemble server request params
            MediaType mediaType = adParams.getMediaType();
            // PREFETCH changes both the request type and which ad slots go into the request.
            boolean bPreload = (mediaType == MediaType.PREFETCH) ? true : false;
            AdHubImpl adhub = AdHubImpl.getInstance();

            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            // Copies fields from the DeviceInfo singleton filled in by setDelegate; density and
            // androidid are read as static fields, the others from the instance.
            CommonInfo.DeviceInfo pbDeviceInfo = CommonInfo.DeviceInfo
                    .newBuilder()
                    .setSdkUID( deviceInfo.sdkUID )
                    .setImei( deviceInfo.imei )
                    .setDensity( DeviceInfo.density )
                    .setAndroidID( DeviceInfo.androidid )
                    .setIdfa( "" )
                    .setMac( deviceInfo.mac )
                    .addAllPhone( deviceInfo.phones )
                    .setOs( deviceInfo.os )
                    .setPlatform(
                        EnumType.PlatformType.PLATFORM_ANDROID)
                    .setDevType( deviceInfo.devType )
                    .setBrand( deviceInfo.brand )
                    .setModel( deviceInfo.model )
                    .setResolution( deviceInfo.resolution )
                    .setScreenSize( deviceInfo.screenSize )
                    .setLanguage( deviceInfo.language ).build();

            UserEnvInfo env = UserEnvInfo.getInstance();
            // The geo sub-message takes the latitude and longitude stored on the UserEnvInfo
            // singleton.
            CommonInfo.UserEnvInfo pbEnv = CommonInfo.UserEnvInfo
                    .newBuilder()
                    .setNet( env.net )
                    .setIsp( env.isp )
                    .setIp( env.ip )
                    .setGeo(
                        CommonInfo.Geo.newBuilder()
                                .setLatitude( env.latitude )
                                .setLongitude( env.longitude ) )
                    .build();

            // The timestamp is in whole seconds, because integer division drops the milliseconds:
            // 12,345,678 ms becomes 12,345.
            AdRequest.SdkRequest.Builder sdkRequestBuilder = AdRequest.SdkRequest.newBuilder()
                    .setVersion( "0.2.0" )
                    .setSrcType( EnumType.SrcType.SRC_APP )
                    .setAppVersion(
                        UserEnvInfoUtil.getVersionName( AdHubImpl
                                .getInstance().mContext ) )
                    .setReqType(
                        bPreload ? EnumType.ReqType.REQ_WIFI_PRELOAD
                                : EnumType.ReqType.REQ_AD )
                    .setTimeStamp( System.currentTimeMillis() / 1000 )
                    .setAppid( adhub.getApplicationCode() )
                    .setDevInfo( pbDeviceInfo ).setEnvInfo( pbEnv );

            // A preload request adds one AdReqInfo for each ad unit id AdHubImpl has recorded as
            // used, skipping empty ids, so an empty set sends no slots. A normal request sends
            // just the current ad unit id and its parameters.
            if ( bPreload )
            {
                // add all the used adunit spaceids to the request
                Set<String> usedAdUnitIdSet = AdHubImpl.getInstance()
                        .getUsedAdUnitIds();
                Iterator<String> it = usedAdUnitIdSet.iterator();
                while ( it.hasNext() )
                {
                    String adunitId = it.next();
                    if ( !StringUtil.isEmpty( adunitId ) )
                    {
                        sdkRequestBuilder.addAdReqInfo( AdRequest.AdReqInfo
                                .newBuilder().setSpaceID( adunitId ).build() );
                    }
                }
            }
            else
            {
                // normal Ad request
                sdkRequestBuilder.addAdReqInfo( AdRequest.AdReqInfo
                        .newBuilder().setSpaceID( adParams.getAdUnitId() )
                        .setSpaceParam( adParams.getAdUnitParams() ).build() );
            }

            // build protobuf data
            AdRequest.SdkRequest sdkRequest = sdkRequestBuilder.build();
            // build() above throws UninitializedMessageException when a required field is unset;
            // that case is caught further down and turned into HTTP_ERROR.
            byte[] pbData = sdkRequest.toByteArray();

            // http
            String strUrl = adhub.getRequestBaseUrl();

            // Saves the request text for logging; fail() clears the last response if the fetch
            // goes on to fail.
            HaoboLog.setLastRequest( sdkRequest.toString() );
            HaoboLog.d( HaoboLog.httpReqLogTag,
                HaoboLog.getString( R.string.fetch_url, HaoboLog.getLastRequest() ) );

            // give up when the DNS check fails
            boolean dnsAvailable = UrlUtil.testDNS( "" );
            // A failed DNS check ends the task before any connection is opened.
            if ( !dnsAvailable )
            {
                return HTTP_ERROR;
            }

            // A malformed base URL throws MalformedURLException here, which the matching catch
            // turns into HTTP_ERROR.
            url = new URL( strUrl );
            HttpURLConnection connection = createConnection( url );
            // The body is written before connect(); getOutputStream already opens the connection,
            // so the explicit connect() that follows adds nothing.
            setConnectionParams( connection, pbData );

            connection.connect();

            // Only an exact 200 continues. A 204 or a redirect status also returns HTTP_ERROR.
            if ( !httpShouldContinue( connection.getResponseCode() ) )
            {
                return HTTP_ERROR;
            }

            // An empty body is only logged and parsing still goes ahead; an unknown length (-1)
            // skips the log entirely.
            if ( connection.getContentLength() == 0 )
            {
                HaoboLog.e( HaoboLog.httpRespLogTag,
                    HaoboLog.getString( R.string.response_blank ) );
            }
            // Otherwise, proceed to read the response.
            InputStream in = connection.getInputStream();
            AdResponseOuterClass.ServerResponse pbServerResponse = AdResponseOuterClass.ServerResponse
                    .parseFrom( in );

            in.close();
            // Response headers go to WebviewUtil.cookieSync; setConnectionParams reads
            // WebviewUtil.getCookie to set the Cookie header on later requests.
            WebviewUtil.cookieSync( connection.getHeaderFields() );
            return new ServerResponse( pbServerResponse,
                connection.getHeaderFields(), adParams.getMediaType() );
        }
        catch ( UninitializedMessageException ex )
        {
            // Thrown by build() when the SdkRequest is missing a required field.
            HaoboLog.e( HaoboLog.pbLogTag,
                HaoboLog.getString( R.string.failed_encode_pb, ex.getMessage() ) );
            return HTTP_ERROR;
        }
        catch ( InvalidProtocolBufferException ex )
        {
            // InvalidProtocolBufferException and MalformedURLException both extend IOException, so
            // their catches must come before the IOException catch or the code will not compile.
            HaoboLog.e( HaoboLog.pbLogTag,
                HaoboLog.getString( R.string.failed_decode_pb, ex.getMessage() ) );
            return HTTP_ERROR;
        }
        catch ( MalformedURLException ex )
        {
            HaoboLog.e( HaoboLog.httpReqLogTag,
                HaoboLog.getString( R.string.http_url_malformed ) );
            return HTTP_ERROR;
        }
        catch ( IOException ex )
        {
            // Also covers connect and read timeouts, which surface as SocketTimeoutException after
            // 5000 ms.
            HaoboLog.e( HaoboLog.httpReqLogTag,
                HaoboLog.getString( R.string.http_io ) );
            return HTTP_ERROR;
        }
        catch ( SecurityException ex )
        {
            // Android throws SecurityException when the app may not open sockets; here it is
            // logged under the internet-permission message.
            HaoboLog.e( HaoboLog.httpReqLogTag,
                HaoboLog.getString( R.string.permissions_internet ) );
            return HTTP_ERROR;
        }
        catch ( IllegalArgumentException ex )
        {
            HaoboLog.e( HaoboLog.httpReqLogTag,
                HaoboLog.getString( R.string.http_unknown ) );
            return HTTP_ERROR;
        }
        catch ( Exception ex )
        {
            // This catch-all comes last and logs the stack trace twice, once to standard error and
            // once through HaoboLog.
            ex.printStackTrace();
            HaoboLog.e( HaoboLog.httpReqLogTag, Log.getStackTraceString( ex ) );
            HaoboLog.e( HaoboLog.httpReqLogTag,
                HaoboLog.getString( R.string.unknown_exception ) );
            return HTTP_ERROR;
        }
    }

    /**
     * Any code other than 200 is logged with its value and stops the request; for example, 204
     * returns false.
     */
    private boolean httpShouldContinue( final int responseCode )
    {
        switch (responseCode)
        {
            case 200:
            {
                return true;
            }
            default:
            {
                HaoboLog.d( HaoboLog.httpRespLogTag,
                    HaoboLog.getString( R.string.http_bad_status, responseCode ) );
                return false;
            }
        }
    }

    private HttpURLConnection createConnection( URL url ) throws IOException
    {
        // The same limit applies to connecting and to reading, so a stalled server can hold the
        // task for about 10 seconds plus write time.
        int TIMEOUT_MILLISECONDS = 5000;
        HttpURLConnection connection = (HttpURLConnection) url
                .openConnection();
        connection.setConnectTimeout( TIMEOUT_MILLISECONDS );
        connection.setReadTimeout( TIMEOUT_MILLISECONDS );
        // doOutput is required to send the protobuf body on a POST.
        connection.setDoOutput( true );
        connection.setDoInput( true );
        // Caching is off so each ad request reaches the server.
        connection.setUseCaches( false );
        connection.setRequestMethod( "POST" );
        return connection;
    }

    private void setConnectionParams( HttpURLConnection connection,
            byte[] pbData ) throws IOException
    {
        // The User-Agent comes from the AdHubImpl singleton, not from the Builder's request agent.
        connection.setRequestProperty( "User-Agent",
            AdHubImpl.getInstance().userAgent );
        connection.setRequestProperty( "Content-Type",
            "application/x-protobuf" );
        connection.setRequestProperty( "Accept", "application/x-protobuf" );

        String preCookie = WebviewUtil.getCookie();
        if ( !TextUtils.isEmpty( preCookie ) )
        {
            connection.setRequestProperty( "Cookie", preCookie );
        }

        // setFixedLengthStreamingMode sends exactly pbData.length bytes without buffering; writing
        // more or fewer bytes than that makes the connection throw IOException.
        connection.setRequestProperty( "Connect-Length",
            Integer.toString( pbData.length ) );
        connection.setFixedLengthStreamingMode( pbData.length );

        // write request data
        OutputStream out = connection.getOutputStream();
        out.write( pbData );
        out.flush();
        // Closing the stream finishes the request body, which must happen before getResponseCode
        // can read the reply.
        out.close();
    }

    /**
     * This method will be called after doInBackground()
     */
    @Override
    protected void onPostExecute( ServerResponse serverResponse )
    {
        // Null only comes from doInBackground when the delegate or its ad parameters were gone; if
        // the delegate is gone, fail(2) just clears the log.
        if ( serverResponse == null )
        {
            HaoboLog.v( HaoboLog.httpRespLogTag,
                HaoboLog.getString( R.string.no_response ) );
            fail( 2 );
        }
        else if ( serverResponse.isHttpError() )
        {
            // Every background failure lands here and is reported with the same code, 2.
            fail( 2 );
        }
        else
        {
            // The delegate is fetched again because it may have been reclaimed while the request
            // was running.
            AdRequestDelegate adRequestDelegate = mAdRequestDelegate.get();
            if ( adRequestDelegate != null )
            {
                adRequestDelegate.onReceiveServerResponse( serverResponse );
            }
        }
    }

    @Override
    @TargetApi(11)
    protected void onCancelled( ServerResponse response )
    {
        // This runs instead of onPostExecute after cancel(); it does not call the delegate,
        // because setDelegate already called fail before cancelling.
        super.onCancelled( response );

        HaoboLog.w( HaoboLog.httpRespLogTag,
            HaoboLog.getString( R.string.cancel_request ) );
    }

    /**
     * Each Builder object is used to create an AdRequest object
     */
    public static final class Builder
    {
        private final HashSet<String> mKeywords = new HashSet<String>();
        private final Bundle mNetworkExtrasBundle = new Bundle();
        private final HashSet<String> mTestDevices = new HashSet<String>();
        private Date mBirthday;
        private Location mLocation;
        /**
         * -1 stays until setGender is called and is copied into AdRequestImpl and
         * MediationAdRequest unchanged.
         */
        private int mGender = -1;
        private boolean mIsDesiginedForFamilies;
        private String mContentUrl;
        private boolean mManualImpressionsEnabled = false;
        private String mRequestAgent;
        /**
         * -1 means tagForChildDirectedTreatment was never called.
         */
        private int mTagForChildDirectedTreatment = -1;

        /**
         * Adds a keyword for targeting purposes.
         */
        public void addKeyword( final String keyword )
        {
            mKeywords.add( keyword );
        }

        /**
         * Adds extras to be passed to an adapter. The <code>bundle</code> is
         * stored under the name of <code>adapterClass</code>.
         */
        public void addNetworkExtrasBundle( final Class< ? extends MediationAdapter> adapterClass,
                final Bundle bundle )
        {
            // Keyed by the adapter class name, so a second call with the same class replaces the
            // earlier bundle.
            mNetworkExtrasBundle.putBundle( adapterClass.getName(), bundle );
        }

        /**
         * Adds the hashed id of a test device.
         */
        public void addTestDevice( final String deviceHash )
        {
            // Entries are compared against md5 hashes of ANDROID_ID; adding the same hash twice
            // stores it once.
            mTestDevices.add( deviceHash );
        }

        /**
         * Removes the hashed id of a test device.
         */
        public void removeTestDevice( final String deviceHash )
        {
            mTestDevices.remove( deviceHash );
        }

        /**
         * Sets the user's birthday.
         */
        public void setBirthday( final Date birthday )
        {
            mBirthday = birthday;
        }

        /**
         * Sets the content URL for targeting purposes.
         */
        public void setContentUrl( final String contentUrl )
        {
            mContentUrl = contentUrl;
        }

        /**
         * Sets the user's gender.
         */
        public void setGender( final int gender )
        {
            mGender = gender;
        }

        /**
         * Sets a Location object representing the user's current location.
         * 
         * @param location
         *            An object representing the user's current location.
         */
        public void setLocation( final Location location )
        {
            mLocation = location;
        }

        /**
         * Enables manual recording of impressions.
         */
        public void setManualImpressionsEnabled(
                final boolean manualImpressionsEnabled )
        {
            mManualImpressionsEnabled = manualImpressionsEnabled;
        }

        /**
         * Sets the user agent for mediated ad calls.
         * 
         * @param requestAgent
         *            The agent to set.
         */
        public void setRequestAgent( final String requestAgent )
        {
            mRequestAgent = requestAgent;
        }

        /**
         * Set whether you're tagging this request for COPPA (Children's Online
         * Privacy Protection Act).
         * 
         * @param coppa
         *            Whether you're tagging for COPPA
         */
        public void tagForChildDirectedTreatment( final boolean coppa )
        {
            // Maps true to 1 and false to 0, so -1 still marks that no choice was made.
            mTagForChildDirectedTreatment = coppa ? 1 : 0;
        }

        public void setIsDesignedForFamilies( final boolean isDesignedForFamilies )
        {
            mIsDesiginedForFamilies = isDesignedForFamilies;
        }

        /**
         * Returns the user's birthday.
         */
        public Date getBirthday()
        {
            return mBirthday;
        }

        /**
         * Returns the content URL to be used for targeting;
         */
        public String getContentUrl()
        {
            return mContentUrl;
        }

        /**
         * Returns the user's gender.
         */
        public int getGender()
        {
            return mGender;
        }

        /**
         * Returns the set of keywords used for targeting.
         */
        public Set<String> getKeywords()
        {
            // Returns the live set, so changes made through it also reach any AdRequestImpl
            // already built from this Builder.
            return mKeywords;
        }

        /**
         * Returns the publisher-provided Location object.
         */
        public Location getLocation()
        {
            return mLocation;
        }

        /**
         * Gets the manual impressions input.
         */
        public boolean getManualImpressionsEnabled()
        {
            return mManualImpressionsEnabled;
        }

        /**
         * Returns the extras Bundle registered for the given adapter class.
         */
        public Bundle getNetworkExtrasBundle(
                final Class< ? extends MediationAdapter> adapterClass )
        {
            return mNetworkExtrasBundle.getBundle( adapterClass.getName() );
        }

        /**
         * Returns whether the client is a test device.
         */
        public boolean isTestDevice( final Context context )
        {
            String deviceId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID );
            return mTestDevices.contains( HashingFunctions.md5( deviceId ) );
        }

        /**
         * Returns whether the application is designed for families.
         */
        public boolean isDesignedForFamilies()
        {
            return mIsDesiginedForFamilies;
        }

        /**
         * Returns a version of the user's information suitable for mediation
         * networks.
         */
        public MediationAdRequest getMediationAdRequest()
        {
            // Passes the keyword set itself and a fixed false, and takes the location from the
            // UserEnvInfo singleton instead of mLocation.
            return new MediationAdRequest( mBirthday, mGender, mKeywords,
                    false, UserEnvInfo.getInstance().getLocation() );
        }
    }
}
