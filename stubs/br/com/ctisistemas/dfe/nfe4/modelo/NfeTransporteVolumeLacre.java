// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolumeLacre: the library-side
// NF-e model, a plain mirror of modelo.NfeTransporteVolumeLacre with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

public class NfeTransporteVolumeLacre {

    private String numero;
    private NfeTransporteVolume nfeTransporteVolume;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public NfeTransporteVolume getNfeTransporteVolume() {
        return nfeTransporteVolume;
    }

    public void setNfeTransporteVolume(NfeTransporteVolume nfeTransporteVolume) {
        this.nfeTransporteVolume = nfeTransporteVolume;
    }
}
