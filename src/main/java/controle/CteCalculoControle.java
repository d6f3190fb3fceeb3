/*
 * Fills in the IBS/CBS and ICMS fields of a CteCalculo in place and returns that same object, so
 * the caller's instance carries the results. calculo first runs the IBS/CBS block chosen by the
 * IBS/CBS CST. It then runs the ICMS block chosen by the ICMS CST, and always ends by calling
 * calculoDifal, which adds the interstate split when a sharing percentage is present. Each stage
 * reads its inputs and earlier results from the object, so the IBS/CBS base is set before the
 * state, municipal and CBS amounts are taken from it. Rates are percentages and are divided by 100
 * before use.
 */
package controle;

import java.math.BigDecimal;
import java.math.RoundingMode;

import modelo.CteCalculo;

public class CteCalculoControle {

    /**
     * Any IBS/CBS step runs only when both the IBS/CBS CST and the IBS/CBS class code are non-null
     * and non-empty; otherwise those fields are left as they came in. Only CSTs 000, 200 and 410
     * change them, and since one string equals at most one of these, at most one branch runs. The
     * ICMS CST is read with equals and is not null-checked, so it must always be set.
     */
    public static CteCalculo calculo(CteCalculo calculo) throws Exception {
        String cstIbsCbs = calculo.getIbsCbsCst();
 
        //calcular IVA
        if (calculo.getIbsCbsCst() != null && !calculo.getIbsCbsCst().equals("") && calculo.getIbsCbsCct() != null && !calculo.getIbsCbsCct().equals("")) {
            //tributação regular
            if (cstIbsCbs.equals("000")) {
                //ibs
                calculo.setIbsCbsBc(calculo.getValorTotalServico());
                // Stays zero when no government reduction is given, and zero here means "do not
                // apply"; a reduction of 20 becomes 1 - 20/100 = 0.800000 at six decimals.
                BigDecimal pRedutor = BigDecimal.ZERO;
                // Only a positive percentage counts; null, zero or negative values leave the
                // factor at zero.
                if (calculo.getpRedutorGov() != null && calculo.getpRedutorGov().compareTo(BigDecimal.ZERO) > 0) {
                    // ((100 - pRedutor) / 100)
                    pRedutor = BigDecimal.ONE.subtract(calculo.getpRedutorGov().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                }
                //estado
                BigDecimal ibsPAliqEfetUf = BigDecimal.ZERO;
                BigDecimal ibsPRedAliqUf = BigDecimal.ZERO;
                // A state reduction of 60 becomes the multiplier 1 - 0.600000 = 0.400000; without
                // a positive reduction the factor stays zero and is skipped below.
                if (calculo.getIbsPRedAliqUf() != null && calculo.getIbsPRedAliqUf().compareTo(BigDecimal.ZERO) > 0) {
                    // ((100 - ibsPRedAliqUf) / 100)                    
                    ibsPRedAliqUf = BigDecimal.ONE.subtract(calculo.getIbsPRedAliqUf().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                }
                //aliquota efetiva
                //ibsPAliqEfetUf = ibsPUf * (((100 - ibsPRedAliqUf) / 100) * ((100 - pRedutor) / 100))

                ibsPAliqEfetUf = calculo.getIbsPUf();
                // Each factor is multiplied in only when it is above zero, so a missing reduction
                // leaves the rate as it is. Example: state rate 0.1, state reduction 60 and
                // government reduction 20 give 0.1 × 0.4 × 0.8 = 0.032.
                if (ibsPRedAliqUf.compareTo(BigDecimal.ZERO) > 0) {
                    ibsPAliqEfetUf = ibsPAliqEfetUf.multiply(ibsPRedAliqUf);
                }
                if (pRedutor.compareTo(BigDecimal.ZERO) > 0) {
                    ibsPAliqEfetUf = ibsPAliqEfetUf.multiply(pRedutor);
                }
                // When neither factor applies, the stored effective rate is zero; otherwise it is
                // stored at four decimals, 0.0320 in the example.
                if (ibsPRedAliqUf.compareTo(BigDecimal.ZERO) <= 0 && pRedutor.compareTo(BigDecimal.ZERO) <= 0) {
                    calculo.setIbsPAliqEfetUf(BigDecimal.ZERO);
                } else {
                    calculo.setIbsPAliqEfetUf(ibsPAliqEfetUf.setScale(4, RoundingMode.HALF_UP));
                }
                //valor do ibs
                calculo.setIbsVUf(calculo.getIbsCbsBc().multiply(ibsPAliqEfetUf.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                // The amount is base × (effective rate / 100), with the quotient held at six
                // decimals, then rounded half up to cents: a base of 1000 at 0.032 gives 1000 ×
                // 0.000320 = 0.32.
                calculo.setIbsVUf(calculo.getIbsVUf().setScale(2, RoundingMode.HALF_UP));
                //municipal
                BigDecimal ibsPAliqEfetMun = BigDecimal.ZERO;
                BigDecimal ibsPRedAliqMun = BigDecimal.ZERO;
                // The municipal steps repeat the state ones with the municipal reduction and the
                // same government factor.
                if (calculo.getIbsPRedAliqMun() != null && calculo.getIbsPRedAliqMun().compareTo(BigDecimal.ZERO) > 0) {
                    // ((100 - ibsPRedAliqMun) / 100)                    
                    ibsPRedAliqMun = BigDecimal.ONE.subtract(calculo.getIbsPRedAliqMun().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                }
                //aliquota efetiva
                //ibsPAliqEfetMun = ibsPMun * (((100 - ibsPRedAliqMun) / 100) * ((100 - pRedutor) / 100))
                ibsPAliqEfetMun = calculo.getIbsPMun();
                if (ibsPRedAliqMun.compareTo(BigDecimal.ZERO) > 0) {
                    ibsPAliqEfetMun = ibsPAliqEfetMun.multiply(ibsPRedAliqMun);
                }
                if (pRedutor.compareTo(BigDecimal.ZERO) > 0) {
                    ibsPAliqEfetMun = ibsPAliqEfetMun.multiply(pRedutor);
                }
                // Same rule as for the state: zero is stored when neither the municipal nor the
                // government factor applies.
                if (ibsPRedAliqMun.compareTo(BigDecimal.ZERO) <= 0 && pRedutor.compareTo(BigDecimal.ZERO) <= 0) {
                    calculo.setIbsPAliqEfetMun(BigDecimal.ZERO);
                } else {
                    calculo.setIbsPAliqEfetMun(ibsPAliqEfetMun.setScale(4, RoundingMode.HALF_UP));
                }
                //valor do ibs
                calculo.setIbsVMun(calculo.getIbsCbsBc().multiply(ibsPAliqEfetMun.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                calculo.setIbsVMun(calculo.getIbsVMun().setScale(2, RoundingMode.HALF_UP));
                //ibs total
                calculo.setIbsV(calculo.getIbsVUf().add(calculo.getIbsVMun()));
                // The total adds the two parts after each was rounded to cents, so 0.32 and 0.05
                // give 0.37 and the total always equals the sum of the stored parts.
                calculo.setIbsV(calculo.getIbsV().setScale(2, RoundingMode.HALF_UP));

                //cbs 
                //aliquota redutora de aliquota efetiva
                BigDecimal cbsPAliqEfet = BigDecimal.ZERO;
                BigDecimal cbsPRedAliq = BigDecimal.ZERO;
                // CBS uses its own reduction percentage together with the shared government factor
                // computed above.
                if (calculo.getCbsPRedAliq() != null && calculo.getCbsPRedAliq().compareTo(BigDecimal.ZERO) > 0) {
                    // ((100 - cbsPRedAliq) / 100)                    
                    cbsPRedAliq = BigDecimal.ONE.subtract(calculo.getCbsPRedAliq().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                }
                //aliquota efetiva
                //cbsPAliqEfet = cbsP * (((100 - cbsPRedAliq) / 100) * ((100 - pRedutor) / 100))
                cbsPAliqEfet = calculo.getCbsP();
                if (cbsPRedAliq.compareTo(BigDecimal.ZERO) > 0) {
                    cbsPAliqEfet = cbsPAliqEfet.multiply(cbsPRedAliq);
                }
                if (pRedutor.compareTo(BigDecimal.ZERO) > 0) {
                    cbsPAliqEfet = cbsPAliqEfet.multiply(pRedutor);
                }
                if (cbsPRedAliq.compareTo(BigDecimal.ZERO) <= 0 && pRedutor.compareTo(BigDecimal.ZERO) <= 0) {
                    calculo.setCbsPAliqEfet(BigDecimal.ZERO);
                } else {
                    calculo.setCbsPAliqEfet(cbsPAliqEfet.setScale(4, RoundingMode.HALF_UP));
                }
                //valor do cbs
                calculo.setCbsV(calculo.getIbsCbsBc().multiply(cbsPAliqEfet.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                // The CBS amount is taken from the same base as IBS and rounded half up to cents.
                calculo.setCbsV(calculo.getCbsV().setScale(2, RoundingMode.HALF_UP));
                //gov
                if (calculo.getTpEnteGov() != null) {
                    // Only when a government entity type is present are these fields filled, with
                    // the nominal rates rather than the effective ones, plus the computed amounts.
                    calculo.setGovPAliqIbsUf(calculo.getIbsPUf());
                    calculo.setGovVTribIbsUf(calculo.getIbsVUf());
                    calculo.setGovPAliqIbsMun(calculo.getIbsPMun());
                    calculo.setGovVTribIbsMun(calculo.getIbsVMun());
                    calculo.setGovPAliqCbs(calculo.getCbsP());
                    calculo.setGovVTribCbs(calculo.getCbsV());
                }
            }

            // Under CST 200 a rate and amount come out only for a sphere with its own positive
            // reduction; without one, the local effective rate stays zero, the amount becomes 0.00
            // and the stored effective rate field is left as it came in.
            if (cstIbsCbs.equals("200")) {
                //ibs
                calculo.setIbsCbsBc(calculo.getValorTotalServico());
                // Starts at one, so with no government reduction, multiplying by it leaves the
                // rate unchanged; a reduction of 20 turns it into 0.800000.
                BigDecimal pRedutor = BigDecimal.ONE;
                if (calculo.getpRedutorGov() != null && calculo.getpRedutorGov().compareTo(BigDecimal.ZERO) > 0) {
                    // ((100 - pRedutor) / 100)
                    pRedutor = BigDecimal.ONE.subtract(calculo.getpRedutorGov().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                }
                //estado
                BigDecimal ibsPAliqEfetUf = BigDecimal.ZERO;
                BigDecimal ibsPRedAliqUf = BigDecimal.ZERO;
                if (calculo.getIbsPRedAliqUf() != null && calculo.getIbsPRedAliqUf().compareTo(BigDecimal.ZERO) > 0) {
                    // ((100 - ibsPRedAliqUf) / 100)                    
                    ibsPRedAliqUf = BigDecimal.ONE.subtract(calculo.getIbsPRedAliqUf().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                    //aliquota efetiva
                    //ibsPAliqEfetUf = ibsPUf * (((100 - ibsPRedAliqUf) / 100) * ((100 - pRedutor) / 100))
                    ibsPAliqEfetUf = calculo.getIbsPUf().multiply(ibsPRedAliqUf).multiply(pRedutor);
                    // Example: state rate 0.1, state reduction 60 and no government reduction give
                    // 0.1 × 0.4 × 1 = 0.0400.
                    calculo.setIbsPAliqEfetUf(ibsPAliqEfetUf.setScale(4, RoundingMode.HALF_UP));
                }
                //valor do ibs
                calculo.setIbsVUf(calculo.getIbsCbsBc().multiply(ibsPAliqEfetUf.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                // With no state reduction the local rate is still zero here, so the state amount
                // is 0.00.
                calculo.setIbsVUf(calculo.getIbsVUf().setScale(2, RoundingMode.HALF_UP));

                //municipal
                BigDecimal ibsPAliqEfetMun = BigDecimal.ZERO;
                BigDecimal ibsPRedAliqMun = BigDecimal.ZERO;
                if (calculo.getIbsPRedAliqMun() != null && calculo.getIbsPRedAliqMun().compareTo(BigDecimal.ZERO) > 0) {
                    // ((100 - ibsPRedAliqMun) / 100)                    
                    ibsPRedAliqMun = BigDecimal.ONE.subtract(calculo.getIbsPRedAliqMun().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                    //aliquota efetiva
                    //ibsPAliqEfetMun = ibsPMun * (((100 - ibsPRedAliqMun) / 100) * ((100 - pRedutor) / 100))
                    ibsPAliqEfetMun = calculo.getIbsPMun().multiply(ibsPRedAliqMun).multiply(pRedutor);
                    // Same pattern for the municipal rate: it is computed and stored only inside
                    // this reduction check.
                    calculo.setIbsPAliqEfetMun(ibsPAliqEfetMun.setScale(4, RoundingMode.HALF_UP));
                }
                //valor do ibs
                calculo.setIbsVMun(calculo.getIbsCbsBc().multiply(ibsPAliqEfetMun.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                calculo.setIbsVMun(calculo.getIbsVMun().setScale(2, RoundingMode.HALF_UP));

                //ibs total
                calculo.setIbsV(calculo.getIbsVUf().add(calculo.getIbsVMun()));
                calculo.setIbsV(calculo.getIbsV().setScale(2, RoundingMode.HALF_UP));
                //cbs                
                BigDecimal cbsPAliqEfet = BigDecimal.ZERO;
                BigDecimal cbsPRedAliq = BigDecimal.ZERO;
                if (calculo.getCbsPRedAliq() != null && calculo.getCbsPRedAliq().compareTo(BigDecimal.ZERO) > 0) {
                    // ((100 - cbsPRedAliq) / 100)                    
                    cbsPRedAliq = BigDecimal.ONE.subtract(calculo.getCbsPRedAliq().divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP));
                    //aliquota efetiva
                    //cbsPAliqEfet = cbsP * (((100 - cbsPRedAliq) / 100) * ((100 - pRedutor) / 100))
                    cbsPAliqEfet = calculo.getCbsP().multiply(cbsPRedAliq).multiply(pRedutor);
                    // The CBS effective rate is likewise produced only when a positive CBS
                    // reduction exists; otherwise CBS comes out as 0.00.
                    calculo.setCbsPAliqEfet(cbsPAliqEfet.setScale(4, RoundingMode.HALF_UP));
                }
                //valor do cbs
                calculo.setCbsV(calculo.getIbsCbsBc().multiply(cbsPAliqEfet.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_UP)));
                calculo.setCbsV(calculo.getCbsV().setScale(2, RoundingMode.HALF_UP));
                //gov
                if (calculo.getTpEnteGov() != null) {
                    calculo.setGovPAliqIbsUf(calculo.getIbsPUf());
                    calculo.setGovVTribIbsUf(calculo.getIbsVUf());
                    calculo.setGovPAliqIbsMun(calculo.getIbsPMun());
                    calculo.setGovVTribIbsMun(calculo.getIbsVMun());
                    calculo.setGovPAliqCbs(calculo.getCbsP());
                    calculo.setGovVTribCbs(calculo.getCbsV());
                }
            }
            // CST 410 zeroes every IBS/CBS rate, deferral, reduction, base and amount, and leaves
            // the government fields untouched.
            if (cstIbsCbs.equals("410")) {
                //ibs
                calculo.setIbsPUf(BigDecimal.ZERO);
                calculo.setIbsPDifUf(BigDecimal.ZERO);
                calculo.setIbsPRedAliqUf(BigDecimal.ZERO);
                calculo.setIbsPAliqEfetUf(BigDecimal.ZERO);
                calculo.setIbsPMun(BigDecimal.ZERO);
                calculo.setIbsPDifMun(BigDecimal.ZERO);
                calculo.setIbsPRedAliqMun(BigDecimal.ZERO);
                calculo.setIbsPAliqEfetMun(BigDecimal.ZERO);
                //cbs
                calculo.setCbsP(BigDecimal.ZERO);
                calculo.setCbsPDif(BigDecimal.ZERO);
                calculo.setCbsPRedAliq(BigDecimal.ZERO);
                calculo.setCbsPAliqEfet(BigDecimal.ZERO);
                //outros valores
                calculo.setIbsCbsBc(BigDecimal.ZERO);
                calculo.setIbsVUf(BigDecimal.ZERO);
                calculo.setIbsVMun(BigDecimal.ZERO);
                calculo.setIbsV(BigDecimal.ZERO);
                calculo.setCbsV(BigDecimal.ZERO);
            }

        }

        //calcular ICMS
        if (calculo.getCstIcms().equals("SN")) {
            calculo.setValorBcIcms(BigDecimal.ZERO);
            calculo.setValorIcms(BigDecimal.ZERO);
        } else {
            if (calculo.getCstIcms().equals("00")) {
                // The base is the whole service value, with no reduction for this code.
                calculo.setValorBcIcms(calculo.getValorTotalServico());
                // The exact divide keeps every digit of the rate, so 12.00 / 100 gives
                // 0.12. The resulting value is not rounded to 2 decimals.
                calculo.setValorIcms(calculo.getValorBcIcms().multiply(calculo.getAliquotaIcms().divide(BigDecimal.valueOf(100))));
            }
            if (calculo.getCstIcms().equals("20")) {
                calculo.setValorBcIcms(calculo.getValorTotalServico());
                // The reduction percentage must be non-null. Example: total 1000 with reduction 20
                // gives a base of 1000 - 1000 × 0.2 = 800, and rate 12 then gives 800 × 0.12 = 96,
                // with no rounding to cents.
                if (calculo.getPercentualReducaoBc().compareTo(BigDecimal.ZERO) > 0) {
                    calculo.setValorBcIcms(calculo.getValorBcIcms().subtract(calculo.getValorBcIcms().multiply(calculo.getPercentualReducaoBc().divide(BigDecimal.valueOf(100)))));
                }
                calculo.setValorIcms(calculo.getValorBcIcms().multiply(calculo.getAliquotaIcms().divide(BigDecimal.valueOf(100))));
            }
            // These codes carry no ICMS, so base and value are set to zero.
            if (calculo.getCstIcms().equals("40") || calculo.getCstIcms().equals("41") || calculo.getCstIcms().equals("51")) {
                calculo.setValorBcIcms(BigDecimal.ZERO);
                calculo.setValorIcms(BigDecimal.ZERO);
            }
            if (calculo.getCstIcms().equals("60")) {
                // CST 60 writes only the retained ST base and value; the regular ICMS base and
                // value are not touched.
                calculo.setValorBcIcmsStRetido(calculo.getValorTotalServico());
                calculo.setValorIcmsStRetido(calculo.getValorBcIcmsStRetido().multiply(calculo.getAliquotaIcmsStRetido().divide(BigDecimal.valueOf(100))));
            }
            if (calculo.getCstIcms().equals("90")) {
                // CST 90 follows the same base-reduction rule as CST 20.
                calculo.setValorBcIcms(calculo.getValorTotalServico());
                if (calculo.getPercentualReducaoBc().compareTo(BigDecimal.ZERO) > 0) {
                    calculo.setValorBcIcms(calculo.getValorBcIcms().subtract(calculo.getValorBcIcms().multiply(calculo.getPercentualReducaoBc().divide(BigDecimal.valueOf(100)))));
                }
                calculo.setValorIcms(calculo.getValorBcIcms().multiply(calculo.getAliquotaIcms().divide(BigDecimal.valueOf(100))));
            }
            if (calculo.getCstIcms().equals("99")) {
                // CST 99 writes the OutraUf base and value with that group's own reduction and
                // rate, leaving the regular ICMS fields alone.
                calculo.setValorBcIcmsOutraUf(calculo.getValorTotalServico());
                if (calculo.getPercentualReducaoBcOutraUf().compareTo(BigDecimal.ZERO) > 0) {
                    calculo.setValorBcIcmsOutraUf(calculo.getValorBcIcmsOutraUf().subtract(calculo.getValorBcIcmsOutraUf().multiply(calculo.getPercentualReducaoBcOutraUf().divide(BigDecimal.valueOf(100)))));
                }
                calculo.setValorIcmsOutraUf(calculo.getValorBcIcmsOutraUf().multiply(calculo.getAliquotaIcmsOutraUf().divide(BigDecimal.valueOf(100))));
            }
        }
        // Runs after every ICMS branch, including "SN", so the sharing values are filled whenever
        // a sharing percentage is set.
        calculoDifal(calculo);

        return calculo;
    }

    /**
     * Does nothing unless a sharing percentage is set. When one is set, the FCP percentage, the
     * destination internal rate and the interstate rate must be non-null. The whole service value
     * becomes the base, and the rate difference is split between destination (the sharing
     * percentage) and origin (the rest).
     */
    public static CteCalculo calculoDifal(CteCalculo calculo) {
        if (calculo.getPercentualPartilha() != null) {
            // arredondar os valores calculados em 2 dígitos
            BigDecimal baseIcms = calculo.getValorTotalServico();
            // FCP is base × percentage / 100: 1000 at 2 gives 20.
            BigDecimal fcp = baseIcms.multiply(calculo.getPercentualIcmsFcpUfTermino().divide(BigDecimal.valueOf(100)));
            // The difference is base × (internal − interstate) / 100: 1000 with 18 and 12 gives
            // 1000 × 0.06 = 60.
            BigDecimal difal = baseIcms.multiply(calculo.getAliquotaInternaUfTermino().subtract(calculo.getAliquotaInterestadual()).divide(BigDecimal.valueOf(100)));
            // The origin gets 100 minus the sharing percentage: with 60, origin is 60 × 0.4 = 24
            // and destination 60 × 0.6 = 36. Division by 100 always terminates, so the unscaled
            // divide cannot fail.
            BigDecimal parteOrigem = difal.multiply(BigDecimal.valueOf(100).subtract(calculo.getPercentualPartilha()).divide(BigDecimal.valueOf(100)));
            BigDecimal parteDestino = difal.multiply(calculo.getPercentualPartilha().divide(BigDecimal.valueOf(100)));
            calculo.setValorBcIcmsUfTermino(baseIcms);
            // HALF_DOWN turns a value exactly halfway, such as 0.125, into 0.12, unlike the
            // HALF_UP used for IBS/CBS.
            calculo.setValorIcmsFcpUfTermino(fcp.setScale(2, RoundingMode.HALF_DOWN));
            calculo.setValorIcmsPartilhaUfTermino(parteDestino.setScale(2, RoundingMode.HALF_DOWN));
            calculo.setValorIcmsPartilhaUfInicio(parteOrigem.setScale(2, RoundingMode.HALF_DOWN));
        }
        return calculo;
    }

}
