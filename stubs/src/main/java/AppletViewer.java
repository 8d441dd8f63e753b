/*
 * Reads one HTML page and builds each APPLET in page order, side by side, with its PARAMs. It runs
 * init on all the applets, then start on all, and serves as their AppletContext.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the web browser that hosts these applets: it reads one HTML page and runs every
 * APPLET in it, in page order, in one window with a status line under them.
 * Start it as: java -cp <classes> AppletViewer page.html
 */
public class AppletViewer extends Frame implements AppletContext
	{
	public Vector applets = new Vector();
	public Label status = new Label();

	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	public static void main( String[] args ) throws Exception
		{
		new AppletViewer(new File(args[0]));
		}

	public AppletViewer( File page ) throws Exception
		{
		super(page.getName());
		setLayout(null);
		addNotify();

		URL base = page.getAbsoluteFile().getParentFile().toURI().toURL();
		Matcher m = Pattern.compile("(?is)<applet([^>]*)>(.*?)</applet>").matcher(new String(Files.readAllBytes(page.toPath())));
		int x = 0, height = 0;

		while ( m.find() )
			{
			Hashtable tag = attributes(m.group(1));
			Hashtable params = new Hashtable();
			Matcher p = Pattern.compile("(?is)<param([^>]*)>").matcher(m.group(2));
			while ( p.find() )
				{
				Hashtable param = attributes(p.group(1));
				params.put(((String)param.get("name")).toLowerCase(), param.get("value"));
				}

			Applet applet = (Applet)Class.forName(((String)tag.get("code")).replace(".class","")).getDeclaredConstructor().newInstance();
			applet.setStub(new Stub(base,params));
			int width = Integer.parseInt((String)tag.get("width"));
			int h = Integer.parseInt((String)tag.get("height"));
			add(applet);
			applet.reshape(insets().left+x,insets().top,width,h);
			applets.addElement(applet);
			x += width;
			height = Math.max(height,h);
			}

		add(status);
		status.reshape(insets().left,insets().top+height,x,20);
		resize(insets().left+insets().right+x,insets().top+insets().bottom+height+20);

		for ( int i=0; i < applets.size(); i++ ) ((Applet)applets.elementAt(i)).init();
		for ( int i=0; i < applets.size(); i++ ) ((Applet)applets.elementAt(i)).start();
		show();
		}

	/**
	 * Attribute names are lower-cased; values may be double-quoted, single-quoted or bare.
	 */
	private static Hashtable attributes( String string )
		{
		Hashtable table = new Hashtable();
		Matcher m = ATTRIBUTE.matcher(string);
		while ( m.find() )
			table.put(m.group(1).toLowerCase(),m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4));
		return table;
		}

	public boolean handleEvent( Event event )
		{
		if ( event.id == Event.WINDOW_ICONIFY || event.id == Event.WINDOW_DESTROY )
			for ( int i=0; i < applets.size(); i++ ) ((Applet)applets.elementAt(i)).stop();

		if ( event.id == Event.WINDOW_DEICONIFY )
			for ( int i=0; i < applets.size(); i++ ) ((Applet)applets.elementAt(i)).start();

		if ( event.id == Event.WINDOW_DESTROY )
			{
			for ( int i=0; i < applets.size(); i++ ) ((Applet)applets.elementAt(i)).destroy();
			System.exit(0);
			}

		return super.handleEvent(event);
		}

	public Enumeration getApplets() { return applets.elements(); }
	public Image getImage( URL url ) { return Toolkit.getDefaultToolkit().getImage(url); }
	public void showStatus( String text ) { status.setText(text); }
	public void showDocument( URL url ) { showDocument(url,"_self"); }
	/**
	 * Only prints the URL and target; no page is loaded, unlike a browser.
	 */
	public void showDocument( URL url, String target ) { System.out.println("showDocument "+url+" in "+target); }

	/**
	 * Returns null for every name, whereas a browser's AppletContext returns the page's applet
	 * whose NAME attribute matches.
	 */
	public Applet getApplet( String name ) { return null; }
	public AudioClip getAudioClip( URL url ) { return null; }
	public void setStream( String key, InputStream stream ) { }
	public InputStream getStream( String key ) { return null; }
	public Iterator getStreamKeys() { return null; }

	class Stub implements AppletStub
		{
		private URL base;
		private Hashtable params;

		Stub( URL base, Hashtable params )
			{
			this.base = base;
			this.params = params;
			}

		/**
		 * Stays true after stop, whereas a browser's stub reports false once the applet is
		 * stopped.
		 */
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return base; }
		public URL getCodeBase() { return base; }
		public String getParameter( String name ) { return (String)params.get(name.toLowerCase()); }
		public AppletContext getAppletContext() { return AppletViewer.this; }
		public void appletResize( int width, int height ) { }
		}
	}
