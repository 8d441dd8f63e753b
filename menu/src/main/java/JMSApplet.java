/*
 * Base applet that exchanges name-prefixed messages with other applets. setup reads the "name"
 * parameter in upper case. connectTo starts one JMSConnection for each distinct target name.
 * broadcast sends "NAME.MESSAGE", upper-cased, to every applet that registered through addApplet.
 * receiveMessage ignores messages here, so subclasses override it to react.
 */
import java.applet.Applet;

public class JMSApplet extends Applet
	{
	private String appletName = "";

	private JMSApplet[] applets;
	private int appletCount;

	private JMSConnection[] connections;
	private int connectionCount;

	protected void setup()
		{
		appletName = getParameter("name");
		if ( appletName != null )
			appletName = appletName.toUpperCase();

		// Room for 10 listeners, which addApplet doubles when full, and for 100 connections, one for
		// each event slot of JMSImage.
		applets = new JMSApplet[10];
		appletCount = 0;

		connections = new JMSConnection[100];
		connectionCount = 0;
		}

	/**
	 * A target name that is already connected is skipped, so each name gets one connection thread;
	 * the array holds at most 100 of them.
	 */
	protected void connectTo( String targetName )
		{
		boolean found = false;

		for ( int i=0; i < connectionCount; i++ )
			if ( connections[i].targetName.equals(targetName) ) found = true;

		if ( !found ) connections[connectionCount++] = new JMSConnection(targetName,this);
		}

	/**
	 * For example, an applet named "menu" that broadcasts "mouse exit" delivers "MENU.MOUSE EXIT".
	 */
	protected synchronized void broadcast( String string )
		{
		for ( int i=0; i < appletCount; i++ )
			applets[i].receiveMessage((appletName+"."+string).toUpperCase());
		}

	public void receiveMessage( String string )
		{
		return;
		}

	public String getAppletName()
		{
		return appletName;
		}

	public synchronized void addApplet( JMSApplet ja )
		{
		// When the array is full, its capacity doubles (10, then 20, then 40), keeping the
		// existing order.
		if ( appletCount == applets.length )
			{
			JMSApplet[] more = new JMSApplet[appletCount*2];
			System.arraycopy(applets,0,more,0,appletCount);
			applets = more;
			}

		applets[appletCount++] = ja;
		}
	}
