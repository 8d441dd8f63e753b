/*
 * A thread started by its constructor that repeatedly scans the owner's applet context for a
 * JMSApplet whose name equals targetName. When it finds one, it registers the owner with that
 * applet through addApplet and then ends.
 */
import java.util.Enumeration;

public class JMSConnection extends Thread
	{
	public String targetName;

	private JMSApplet ownerApplet;

	public JMSConnection( String targetName, JMSApplet ownerApplet )
		{
		this.targetName = targetName;
		this.ownerApplet = ownerApplet;

		start();
		}

	public void run()
		{
		boolean gone=false;

		// The pause between scans grows by 500 ms each time: 1000 ms, then 1500, then 2000, and so
		// on.
		int waiting = 1000;

		while ( !gone )
			{
			try	{ sleep(waiting); }
			catch (InterruptedException ie) { }

			waiting += 500;

			Enumeration applets = ownerApplet.getAppletContext().getApplets();

			while ( applets != null && applets.hasMoreElements() && !gone )
				{
				Object obj = applets.nextElement();

				if ( obj != null && obj instanceof JMSApplet )
					{
					JMSApplet ja = (JMSApplet)obj;

					if ( targetName.equals(ja.getAppletName()) )
						{
						ja.addApplet(ownerApplet);

						gone = true;
						}
					}
				}
			}
		}
	}
