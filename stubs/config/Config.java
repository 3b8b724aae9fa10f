// Stands in for the configuration type that app.fragment.ConfigHolder holds; the code only keeps a
// reference to it.
package config;

public class Config {
}
