/*
 * Persists session and settings values as key/value pairs in one private SharedPreferences file
 * named by KEY, so they survive app restarts. Each save method opens an editor, writes one entry
 * and calls commit(), which writes to disk before returning. Each getter reopens the same file and
 * reads one entry with a fixed default. A save method and its getter are paired only by a shared
 * key string, so both sides must use the same spelling, including case. ClearSession removes every
 * entry in the file at once.
 */
package com.example.talraria.Data;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {
	
	

	/**
	 * Every getter except getOperator reassigns this to the preferences it just opened; because it
	 * is static, all instances and threads share whichever one was assigned last.
	 */
	public static SharedPreferences savedSession;


	/**
	 * Name of the preferences file that every method opens; because all entries live under this
	 * one name, ClearSession wipes them all together.
	 */
	private static String KEY;
		/**
		 * Preference key for the boolean that saveOperator writes and getOperator reads; unlike
		 * the other keys, it is held in a constant.
		 */
		private static final String DELETE = "dfds";

	/**
	 * commit() returns whether the write reached disk, but this method and the other void savers
	 * drop that result, so a failed write goes unnoticed.
	 */
	public void saveID(Context context, String msessionid) {

		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_UID", msessionid);
		editor.commit();

	}

	/**
	 * Returns an empty string both when nothing was saved and after ClearSession, so callers
	 * cannot tell either case from a stored empty id.
	 */
	public String getID(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_UID", "");
	}
	public void saveName(Context context, String name) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_NAME", name);
		editor.commit();

	}
	
	public String getName(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_NAME", "");
	}
	
	/**
	 * The key SESSION_CountryCOde is case-sensitive; getCountryCOde reads the same spelling, and
	 * any new reader must match it exactly.
	 */
	public  void saveCountryCOde(Context context,String CountryCOde) {

		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_CountryCOde", CountryCOde);
		editor.commit();

	}

	public String getCountryCOde(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_CountryCOde", "");
	}
	
	/**
	 * SESSION_PhoneNo is a separate entry from SESSION_PhoneNumber, which savePhoneNumber writes;
	 * saving one does not update the other.
	 */
	public  void savePhoneNo(Context context,String PhoneNo) {

		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_PhoneNo", PhoneNo);
		editor.commit();

	}

	public String getPhoneNo(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_PhoneNo", "");
	}

	/* Methos for SharedPreference of save Group notification value*/
	public void savegroupinvite(Context context, String name) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("GROUP_INVITE", name);
		editor.commit();
	}
	
	/* Methos for SharedPreference of get Friends Blocked notification value*/
	public String getnotificationblock(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("BLOCK_FRIENDS", "");
	}
	
	/* Methos for SharedPreference of save Friends Blocked notification value*/
	public void savenotificationblock(Context context, String name) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("BLOCK_FRIENDS", name);
		editor.commit();
	}

	/**
	 * Reads GROUP_INVITE, the entry written by savegroupinvite, and returns an empty string until
	 * that has run.
	 */
	public String getgroupinvite(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("GROUP_INVITE", "");
	}

	/*Method for saving SharedPrefrence value of Sound Value*/
	public void saveSoundValue(Context context,String sound) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SOUND_VALUE", sound);
		editor.commit();
	}

	/**
	 * Returns the SOUND_VALUE string saved by saveSoundValue, or an empty string until the first
	 * save.
	 */
	public String getSoundValue(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SOUND_VALUE", "");
	}


	public  void saveRingTone(Context context,String ringtone) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_RINGTONE", ringtone);
		editor.commit();
	}
	public String getRingTone(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_RINGTONE", "");
	}
	public  void savePhoneNumber(Context context,String PhoneNumber) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_PhoneNumber", PhoneNumber);
		editor.commit();
	}
	public String getPhoneNumber(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_PhoneNumber", "");
	}
	public  void savePhoneCode(Context context,String PhoneCode) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_phoneCode", PhoneCode);
		editor.commit();
	}
	public String getPhoneCode(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_phoneCode", "");
	}
	/**
	 * Stores whatever string it is given under SESSION_PROIMG without converting it, so an image
	 * must already be text, such as the Base64 output of Utils.convertToBase64.
	 */
	public  void saveBitmap(Context context,String mbitmap	) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_PROIMG", mbitmap);
		editor.commit();
	}
	public String getBitmap(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_PROIMG", "");
	}
	public void saveWebUserID(Context context, String msessionid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_WEB_USER_UID", msessionid);
		editor.commit();
	}
	/**
	 * TIME defaults to false when absent, so a fresh install or a cleared session reads as false.
	 */
	public boolean getTimer(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getBoolean("TIME", false);
	}
	/**
	 * TIME is written as a real boolean, so it must be read with getBoolean, as getTimer does;
	 * reading it with getString would throw ClassCastException.
	 */
	public void saveTimer(Context context, boolean msessionid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putBoolean("TIME", msessionid);
		editor.commit();
	}
	public String getWebUserID(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_WEB_USER_UID", "");
	}
	public void saveThreadID(Context context, String msessionid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("SESSION_THREAD_ID", msessionid);
		editor.commit();
	}
	/**
	 * Unlike the other string getters, this one defaults to null, so callers must null-check the
	 * result before using it.
	 */
	public String getThreadID(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("SESSION_THREAD_ID", null);
	}
	/**
	 * Despite the set prefix, it writes the same way as the savers: one NOTIFICATION_FLAG entry,
	 * committed synchronously.
	 */
	public void setNotificationFlag(Context context, String mFlag) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("NOTIFICATION_FLAG", mFlag);
		editor.commit();
	}
	public String getNotificationFlag(Context context) {
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("NOTIFICATION_FLAG", "");
	}
	
	/**
	 * clear() marks every entry in the file for removal and commit() applies it, so all saved
	 * values, including TIME and the DELETE flag, fall back to their defaults.
	 */
	public void ClearSession(Context context) {
		
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.clear();
		
		editor.commit();
	}
	public  void saveAgentName(Context context,String mFlag) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("AGENT_NAME", mFlag);
		editor.commit();
	}
	public String getAgentName(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("AGENT_NAME", "");
	}
	/**
	 * getToken returns an empty string until this has stored a TOKEN value.
	 */
	public  void saveToken(Context context,String mToken) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("TOKEN", mToken);
		editor.commit();
	}
	public String getToken(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("TOKEN", "");
	}
	public  void saveUserName(Context context,String mUserName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("USERNAME", mUserName);
		editor.commit();
	}
	public String getUserName(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("USERNAME", "");
	}
	public  void saveOperatorName(Context context,String mOperatorName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("OPERATOR_NAME", mOperatorName);
		editor.commit();
	}
	public String getOperatorName(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("OPERATOR_NAME", "");
	}
	
	/**
	 * The parameter order is (flag, context), the reverse of the other savers, and the method
	 * returns commit()'s result, which is true only when the write was stored.
	 */
	public boolean saveOperator(boolean delete, Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putBoolean(DELETE, delete);
		return editor.commit();
	}

	/**
	 * Reads through a local reference instead of savedSession, so this call leaves the shared
	 * field unchanged; it returns false when the flag was never saved.
	 */
	public boolean getOperator(Context context){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		return pref.getBoolean(DELETE, false);
	}
	public  void savepass(Context context,String mPassword) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("PASSWORD", mPassword);
		editor.commit();
	}
	public String getpass(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("PASSWORD", "");
	}
	
	/**
	 * IMG_URL is an entry separate from SESSION_PROIMG, so the two image values are saved
	 * independently and are only removed together by ClearSession.
	 */
	public  void saveImgurl(Context context,String imageurl) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("IMG_URL", imageurl);
		editor.commit();
	}
	public String getImgurl(Context context){
		savedSession = context.getSharedPreferences(KEY, context.MODE_PRIVATE);
		return savedSession.getString("IMG_URL", "");
	}
}
