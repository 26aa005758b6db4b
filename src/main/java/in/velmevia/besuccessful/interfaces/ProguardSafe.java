package in.velmevia.besuccessful.interfaces;

/** Marks classes whose member names must survive shrinking (read and written by Gson). */
public interface ProguardSafe {
}
