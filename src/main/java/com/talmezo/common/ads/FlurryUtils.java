/*
 * Exchanges reward data with a server over HTTP GET requests and builds the MD5 checksums those
 * requests carry. getUnrewardedTransactions reads one semicolon-separated line per reward and
 * parses each into a RewardTransaction, and completeTransaction reports a single reward id back as
 * fetched. setCookies puts offer details and the same kind of checksum onto an AppCircle as user
 * cookies. Each checksum is taken over the udid, the secret and a third id: "noid" when listing,
 * the reward id when completing, and the transaction id for cookies.
 */
package com.talmezo.common.ads;

import com.flurry.android.AppCircle;
import com.flurry.android.Offer;
import com.talmezo.common.Values;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

public class FlurryUtils 
{
	/**
	 * A server line equal to this marker, compared case-insensitively, yields no transaction and
	 * no parse error.
	 */
	private static final String NO_REWARDS = "##";

	
	/**
	 * The result is the 36-character UUID string with a fixed three-character suffix, 39
	 * characters in all.
	 */
	public static String generateNewTransactionId() 
	{
		
		UUID rand = UUID.randomUUID();
		
		return rand.toString() + "987";
	}
	
	// =========================================================		
	// ============= Get the unrewarded transactions
	
	
	public static class RewardTransaction
	{
		public String udid; 
		public String appPrice;
		public String version;
		public String transactionId;
		public String appId;
		public String appName;
		public String rewardId;
		public String rewardFetched;
	}
	

    /**
     * Loads rewards directly from the web.
     * Identifies this game by udid and sends a checksum derived from the udid
     * and the "secret key".
     * 
     * @return Will return the rewards if they were sucessfully loaded. Otherwise,
     *         it will return null.
     */
    public static ArrayList<RewardTransaction> getUnrewardedTransactions(String udid, String serverURL, String secretKey)
    {
    	// The list starts empty, so a reply with no reward lines returns an empty list; only a
    	// failure replaces it with null, which lets callers tell "nothing new" apart from "request
    	// failed".
    	ArrayList<RewardTransaction> rewardList = new ArrayList<RewardTransaction>();
    	
    	try 
    	{
        		URL url = new URL
        			(    serverURL +
        				"haepparewardit.php?udid=" +
        				udid + 
        				"&checksum=" +
        				FlurryUtils.calculateChecksum(udid, secretKey, "noid") + 
        				"&returnall=0"
        			);
        		
        		URLConnection urlc = url.openConnection();
        		// Specifies whether this URLConnection allows receiving data.
        		urlc.setDoInput(true);
        	
        		InputStream inStream = urlc.getInputStream();
            	BufferedReader in = new BufferedReader(new InputStreamReader
            			(inStream));
        
                String stringLineRead = in.readLine();
                 // The first line always goes to the parser, which ignores null and the marker;
                 // after that, reading stops at end of stream or at the first empty line.
                 do
                 {
                	RewardTransaction tmp = parseUnrewardedRewardLine(stringLineRead);
                	if (tmp != null) {
                		rewardList.add(tmp);
                	}
              	    stringLineRead = in.readLine(); 
                } while (stringLineRead != null && stringLineRead.length() > 0); // stops at the first empty line.
                
              	if( in != null ) in.close();
        } catch (Exception e) {
                System.out.println("Unable to load rewards: " + e.toString());
                rewardList = null;
        } 
    	
    	return rewardList;
    }
	
    private static RewardTransaction parseUnrewardedRewardLine(String line) {
    	// Expected format: rewardId;udid;appPrice;version;transactionId;appId;appName;rewardFetched
	    RewardTransaction newTransaction = null;
	    if (line != null && !NO_REWARDS.equalsIgnoreCase(line)) {
	    	String[] items = line.split(";");
	    	// Exactly eight fields are required. String.split drops trailing empty strings, so
	    	// "a;b;c;d;e;f;g;" gives seven items and is rejected, as is any line with more than
	    	// eight.
	    	if (items.length == 8) {  
	    		newTransaction = new RewardTransaction();
		    	newTransaction.rewardId = items[0];
		    	newTransaction.udid = items[1];
		    	newTransaction.appPrice = items[2];
		    	newTransaction.version = items[3];
		    	newTransaction.transactionId = items[4];
		    	newTransaction.appId = items[5];
		    	newTransaction.appName = items[6];
		    	newTransaction.rewardFetched = items[7];
	    	} else {
	    		Values.log("Error in parsing rewards! invalid line: " + line);
	    	}
	    }
	    return newTransaction;
	}
	
    /**
     * Tells the server that the reward was fetched. The checksum is derived from
     * the udid, the secret key and the reward id.
     */
    public static void completeTransaction(String udid, FlurryUtils.RewardTransaction reward, String serverURL, String secretKey)
    {
    	try 
    	{
        		// The reward id both feeds the checksum and is sent as eventId, so the two must
        		// match.
        		URL url = new URL
        			(    serverURL +
        				"asetafetched.php?udid=" +
        				udid + 
        				"&checksum=" +
        				FlurryUtils.calculateChecksum(udid, secretKey, reward.rewardId) + 
        				"&eventId=" +
        				reward.rewardId
        			);
        		URLConnection urlc = url.openConnection();
        		// Specifies whether this URLConnection allows receiving data.
        		urlc.setDoInput(true);
        	
        		// The stream is opened only so that the request is sent; the body is never read.
        		// Errors are logged and swallowed, so the caller cannot tell whether the server
        		// recorded the completion.
        		InputStream inStream = urlc.getInputStream();
            	BufferedReader in = new BufferedReader(new InputStreamReader
            			(inStream));	        	
              	if( in != null ) in.close();
        } catch (Exception e) {
                System.out.println("Unable to load scores: " + e.toString());
        } 
    }
	
	
	/**
	 * For example, "Tom & Jerry; Deluxe" becomes "Tom  Jerry Deluxe"; ";" is the field separator
	 * the reward parser splits on.
	 */
	public static String getAppNameCleaned(Offer offer) {
		// Strip ";", "\" and "&" characters from the app name.
	   return offer.getName().replace(";", "").replace("\\", "").replace("&","");
	}
	
	public static void setCookies(AppCircle mAppCircle, String mGameUDID, String mSecret, String pName, String versionID, String transactionID, String aName, long aId) {
		// Cookies are cleared first so that values from an earlier offer do not carry over.
		mAppCircle.clearUserCookies();
		// Cookies for the callback service.
		mAppCircle.addUserCookie("pName",pName);
		mAppCircle.addUserCookie("version",versionID);
		mAppCircle.addUserCookie("tid",transactionID);
		
		// Checksum of the udid, the secret and the transaction id.
		mAppCircle.addUserCookie("checksum",  FlurryUtils.calculateChecksum(mGameUDID, mSecret, transactionID) );
		mAppCircle.addUserCookie("appName",aName);
		mAppCircle.addUserCookie("appId",aId + "");
	}

	 public static String calculateChecksum(String udid, String secretKey, String additionalID) 
	 {
		// The input "udid-secret-id" is encoded with the platform default charset, hashed with MD5
		// and written as hex. BigInteger.toString(16) drops leading zeros, so a digest that starts
		// with byte 0x0a gives 31 digits, and the loop pads it back to 32.
		String input = udid + "-" + secretKey + "-" + additionalID;
		String output = null;
		
		if (input != null) 
		{
			MessageDigest md = null;
			try 
			{
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) 
			{
				System.out.println("Failed to produce a checksum: "
						+ e.toString());
			}
			md.update(input.getBytes());
			output = new BigInteger(1, md.digest()).toString(16);
			while (output.length() < 32) {
				output = "0" + output;
			}
		}
		return output;
	 }
	
		
}
