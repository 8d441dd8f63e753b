import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Shows one of up to 100 images and switches between them when messages from other applets match
 * its event list.
 */
public class JMSImage extends JMSApplet implements Runnable
	{
 	private Thread loader;
 	private Object parent;

 	private Image[] images;
 	private String[] eventNames;
 	private int[] eventFrames;

 	private int displayed;

 	public void init()
		{
		super.init();

		setLayout(null);
		addNotify();

		System.out.println("# JMSImage v1.0 by Alex Example");
		System.out.println("# Sample Menu System component");
		System.out.println("# This applet is part of the Sample Java package");
		System.out.println("# Contact me at alex@menus.example");
		System.out.println("# More information at http://menus.example/");

		setup();

		// create the image loader/setup thread
		loader = new Thread(this);
		loader.start();
 		}

 	public void update( Graphics g )
 		{
 		// prevents the screen from flashing during repaints
 		paint(g);
 		}

 	public void paint( Graphics g )
 		{
		// The arrays do not exist until the loader thread runs, and an image slot may be empty.
		if ( images == null || images[displayed] == null ) return;

		g.drawImage(images[displayed],0,0,null);
 		}

	public void run()
		{
		// show the wait cursor
		parent = getParent();
		while ( !( parent instanceof Frame ) ) parent = ((Component)parent).getParent();
		((Frame)parent).setCursor(Frame.WAIT_CURSOR);

		// create some space for all the images and event strings
		images = new Image[100];
		eventNames = new String[100];
		eventFrames = new int[100];

		// load all images
		String string;

		MediaTracker mt = new MediaTracker(this);

		// Images come from parameters image0..image99; gaps are allowed.
		for ( int i=0; i < 100; i++ )
			if ( ( string = getParameter("image"+i) ) != null )
				{
				try	{ images[i] = getImage(new URL(getCodeBase(),string)); }
				catch (MalformedURLException e) { }

				mt.addImage(images[i],0);
				}

		// Waits until every image has loaded or failed, so the first paint shows complete images.
		try	{ mt.waitForID(0); }
		catch (InterruptedException e) { }

		// now setup all event to frame mappings
		for ( int i=0; i < 100; i++ )
			{
			// The format is "SENDER.EVENT,frame". For example, "MENU.MOUSE ENTER.HOME,3" shows
			// frame 3 when that exact message arrives.
			string = getParameter("event"+i);

			if ( string != null )
				{
				StringTokenizer st = new StringTokenizer(string,",");

				// Entries that do not have exactly two comma parts are ignored.
				if ( st.countTokens() == 2 )
					{
					// get the event string
					eventNames[i] = st.nextToken().toUpperCase();

					// connect to the applet named by the first part of the event string
					StringTokenizer st2 = new StringTokenizer(eventNames[i],".");
					// The part before the first dot names the sender applet to listen to.
					if ( st2.countTokens() > 0 ) connectTo(st2.nextToken());

					// get the frame to display
					eventFrames[i] = Integer.parseInt(st.nextToken().trim());
					}
				}
			}

		// display the first frame
		displayed = 0;
		repaint();

		// restore the default cursor
		((Frame)parent).setCursor(Frame.DEFAULT_CURSOR);
		}

	/**
	 * The first matching event wins. Any message that matches nothing falls back to frame 0, and
	 * the frame number must be below 100.
	 */
	public void receiveMessage( String string )
		{
		boolean done=false;

		for ( int i=0; i < 100 && !done; i++ )
			if ( eventNames[i] != null && eventNames[i].equals(string) )
				{
				displayed = eventFrames[i];
				done = true;
				}

		// If none of the events matched, display frame zero
		if ( !done ) displayed = 0;

		// Repaint
		repaint();
		}

	public boolean handleEvent( Event event )
		{
		if ( event.target == this )
			{
			if ( event.id == Event.MOUSE_ENTER )
				{
				broadcast("mouse enter");

				// display a short credit message
				getAppletContext().showStatus("JMSImage v1.0");
				return true;
				}

			if ( event.id == Event.MOUSE_EXIT )
				{
				broadcast("mouse exit");

				return true;
				}
			}

		return super.handleEvent(event);
		}
	}
