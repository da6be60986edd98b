package com.brabeza.options;

/**
 * Option with a single name and a decoded description
 * 
 */
public class SettingsOption extends OptionBase 
{
	public SettingsOption()
	{
		names = new String[] {
			strings[0]
	    };
    }

	/**
	 * Description of the option
	 */
	@Override
	public String getDescription()
	{
		return StringDecoder.decode(strings[1]);
	}

	// ***** Class variables ***** //
	
	private static final String [] strings={
		"",
		""
	};
	
}
