/*
 * Converts an NFS-e XML file into the v100 target model and returns the result as XML text. The
 * source can use either of two schema versions, one handled per public method. Each method reads
 * the file, strips wrapper elements and a default namespace by plain text replacement, and
 * unmarshals the text into a source CompNfse. It then builds a fresh target object tree, copying
 * values node by node, and marshals that tree under a CompNfse root. The methods share no state.
 * Any failure along the way is printed and turned into a null return.
 */
package util;

import br.com.ctisistemas.nfse.schema.abrasf.v201.TcCompNfse;
import br.com.ctisistemas.nfse.schema.abrasf.v201.TcIdentificacaoIntermediario;
import br.com.ctisistemas.nfse.schema.abrasf.v201.TcInfNfse;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcContato;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcCpfCnpj;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcDadosConstrucaoCivil;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcDadosIntermediario;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcDadosPrestador;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcDadosServico;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcDadosTomador;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcDeclaracaoPrestacaoServico;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcEndereco;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcIdentificacaoOrgaoGerador;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcIdentificacaoPrestador;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcIdentificacaoRps;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcIdentificacaoTomador;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcInfDeclaracaoPrestacaoServico;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcInfRps;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcNfse;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcValoresDeclaracaoServico;
import br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcValoresNfse;
import br.com.ctisistemas.nfse.util.Abrasf201Util;
import br.com.ctisistemas.nfse.util.Abrasf202Util;
import br.com.ctisistemas.nfse.util.DominioSistemasAbrasf100Util;

import javax.xml.namespace.QName;

/**
 * Holds no fields, so one instance can serve both conversions and any number of calls; each method
 * builds its own object graph from scratch and returns only the serialized text.
 */
public class NfseDominioSistemasAbrasf100 {
    /**
     * Converts the file named by urlXml, parsed with the v201 source classes, into target XML;
     * returns that XML, or null when reading, cleaning, parsing, copying or serializing fails for
     * any reason.
     */
    public String abrasf201(String urlXml) {
        try {
            // Reads the whole file into one string; the replaceAll calls below work on this raw
            // text, not on a parsed tree, so they depend on the exact spelling of tags and
            // attributes in the file.
            String xml = Biblioteca.lerArquivo(urlXml);
            // Runs before the wrapper removals on purpose: a wrapper open tag that carries this
            // default namespace attribute becomes a bare tag here, which the next replacement can
            // then match exactly. Only this exact attribute text is removed; a prefixed
            // declaration or another namespace URI stays in place.
            xml = xml.replaceAll(" xmlns=\"http://www.abrasf.org.br/nfse.xsd\"", "");
            // Removes the response wrapper open and close tags so that CompNfse becomes the
            // outermost element handed to the unmarshaller; the match is literal, so a wrapper
            // with other attributes or extra spacing is left in the text.
            xml = xml.replaceAll("<ConsultarNfseResposta>", "");
            xml = xml.replaceAll("</ConsultarNfseResposta>", "");
            // Same treatment for the list wrapper; after these four replacements the cleaned text
            // starts at the CompNfse element when the wrappers were written in the plain form
            // matched here.
            xml = xml.replaceAll("<ListaNfse>", "");
            xml = xml.replaceAll("</ListaNfse>", "");
            // Deletes CRLF and LF line breaks, joining the document onto one line; line breaks
            // inside text values, such as a multi-line service description, are deleted too, so
            // words that were split across lines end up glued together.
            xml = xml.replaceAll("\r\n", "").replaceAll("\n", "").replaceAll(System.lineSeparator(), "");
            // Collapses any whitespace run directly before a tag. Example: after the previous
            // step, "<Nfse>    <InfNfse>" becomes "<Nfse><InfNfse>". Trailing spaces of a text
            // value are cut as well: "Limpeza   </Discriminacao>" becomes
            // "Limpeza</Discriminacao>".
            xml = xml.replaceAll("\\s+<", "<");

            // Unmarshals the cleaned text through Abrasf201Util and casts the result to the v201
            // CompNfse; malformed XML, or a root element that does not bind to that class, ends in
            // the catch block and a null return.
            TcCompNfse compNfse201 = (TcCompNfse) Abrasf201Util.xmlEmObjeto(xml, TcCompNfse.class);
            // Nfse and InfNfse are read without null checks; if either element is absent, the
            // resulting NullPointerException is caught below and the method returns null.
            TcInfNfse infNfse201 = compNfse201.getNfse().getInfNfse();


            // ------------------------------------------

            // CRIAR A ESTRUTURA DA CLASSE DE RESPONSE FINAL

            // ------------------------------------------

            // montar a estrutura
            br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcCompNfse tcCompNfse = new br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcCompNfse();
            // The target CompNfse, Nfse and InfNfse are linked to each other before InfNfse is
            // filled; the later setter calls change that same InfNfse object, so the tree is
            // complete by the time it is serialized.
            TcNfse tcNfse = new TcNfse();
            br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcInfNfse tcInfNfse = new br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcInfNfse();

            // The Id is not taken from the source note; every output gets the same fixed value
            // here.
            tcInfNfse.setId("");
            tcNfse.setInfNfse(tcInfNfse);
            // The output version attribute is fixed, whatever version the source document
            // declared.
            tcNfse.setVersao("1.00");
            tcCompNfse.setNfse(tcNfse);
            // Header fields pass from the source InfNfse to the target unchanged; a null source
            // value leaves the matching target field null.
            tcInfNfse.setNumero(infNfse201.getNumero());
            tcInfNfse.setCodigoVerificacao(infNfse201.getCodigoVerificacao());
            tcInfNfse.setDataEmissao(infNfse201.getDataEmissao());
            tcInfNfse.setOutrasInformacoes(infNfse201.getOutrasInformacoes());
            tcInfNfse.setValorCredito(infNfse201.getValorCredito());

            // Copies four value fields into a new target values node; getValoresNfse is
            // dereferenced without a check, so a source without ValoresNfse ends in a null return.
            TcValoresNfse tcValoresNfse = new TcValoresNfse();
            tcValoresNfse.setAliquota(infNfse201.getValoresNfse().getAliquota());
            tcValoresNfse.setBaseCalculo(infNfse201.getValoresNfse().getBaseCalculo());
            tcValoresNfse.setValorIss(infNfse201.getValoresNfse().getValorIss());
            tcValoresNfse.setValorLiquidoNfse(infNfse201.getValoresNfse().getValorLiquidoNfse());
            tcInfNfse.setValoresNfse(tcValoresNfse);

            // dentro de infNfse setPrestadorServico
            TcDadosPrestador tcDadosPrestador = new TcDadosPrestador();
            // The provider identification keeps one document number: CNPJ when present, otherwise
            // CPF. Example: a source carrying both numbers keeps only the CNPJ; a source with
            // neither gets an empty CpfCnpj node attached.
            TcIdentificacaoPrestador tcIdentificacaoPrestador = new TcIdentificacaoPrestador();
            TcCpfCnpj tcCpfCnpjPrestador = new TcCpfCnpj();

            if (infNfse201.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCnpj() != null) {
                tcCpfCnpjPrestador.setCnpj(infNfse201.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCnpj());
            } else if (infNfse201.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCpf() != null) {
                tcCpfCnpjPrestador.setCpf(infNfse201.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCpf());
            }

            // InscricaoMunicipal is copied as is, null included; the identification is complete
            // once both values are set.
            tcIdentificacaoPrestador.setCpfCnpj(tcCpfCnpjPrestador);
            tcIdentificacaoPrestador.setInscricaoMunicipal(infNfse201.getPrestadorServico().getIdentificacaoPrestador().getInscricaoMunicipal());
            tcDadosPrestador.setIdentificacaoPrestador(tcIdentificacaoPrestador);

            // RazaoSocial and NomeFantasia go straight across; the source provider node is
            // required, since getPrestadorServico is never checked for null in this method.
            tcDadosPrestador.setRazaoSocial(infNfse201.getPrestadorServico().getRazaoSocial());
            tcDadosPrestador.setNomeFantasia(infNfse201.getPrestadorServico().getNomeFantasia());

            // The provider address is created whenever this point is reached; getEndereco is
            // dereferenced for every field, so a source provider without Endereco makes the whole
            // conversion return null.
            TcEndereco tcEnderecoPrestador = new TcEndereco();
            tcEnderecoPrestador.setBairro(infNfse201.getPrestadorServico().getEndereco().getBairro());
            // Copies the CEP, and an absent CEP stays null in the target; the other address fields
            // below are copied directly.
            tcEnderecoPrestador.setCep(
                    (infNfse201.getPrestadorServico().getEndereco().getCep() != null
                            ? infNfse201.getPrestadorServico().getEndereco().getCep()
                            : null));
            tcEnderecoPrestador.setCodigoMunicipio(infNfse201.getPrestadorServico().getEndereco().getCodigoMunicipio());
            tcEnderecoPrestador.setComplemento(infNfse201.getPrestadorServico().getEndereco().getComplemento());
            tcEnderecoPrestador.setEndereco(infNfse201.getPrestadorServico().getEndereco().getEndereco());
            tcEnderecoPrestador.setNumero(infNfse201.getPrestadorServico().getEndereco().getNumero());
            tcEnderecoPrestador.setUf(infNfse201.getPrestadorServico().getEndereco().getUf());
            tcDadosPrestador.setEndereco(tcEnderecoPrestador);

            // The contact is optional: when the source has no contact, no target contact node is
            // created, rather than an empty one. When it exists, email and telephone are each
            // copied, and a missing one stays null.
            if (infNfse201.getPrestadorServico().getContato() != null) {
                TcContato tcContatoPrestador = new TcContato();
                tcContatoPrestador.setEmail(
                        (infNfse201.getPrestadorServico().getContato().getEmail() != null
                                ? infNfse201.getPrestadorServico().getContato().getEmail()
                                : null));
                tcContatoPrestador.setTelefone(
                        (infNfse201.getPrestadorServico().getContato().getTelefone() != null
                                ? infNfse201.getPrestadorServico().getContato().getTelefone()
                                : null));
                tcDadosPrestador.setContato(tcContatoPrestador);
            }

            // Attaches the provider node under InfNfse; the declaration gets its own provider
            // identification further down.
            tcInfNfse.setPrestadorServico(tcDadosPrestador);

            // depois do prestadorServico setOrgaoGerador
            TcIdentificacaoOrgaoGerador tcIdentificacaoOrgaoGerador = new TcIdentificacaoOrgaoGerador();
            // The issuing-body node is required: its municipality code and UF are copied, and a
            // source without OrgaoGerador leads to the catch block.
            tcIdentificacaoOrgaoGerador.setCodigoMunicipio(infNfse201.getOrgaoGerador().getCodigoMunicipio());
            tcIdentificacaoOrgaoGerador.setUf(infNfse201.getOrgaoGerador().getUf());
            tcInfNfse.setOrgaoGerador(tcIdentificacaoOrgaoGerador);

            // ----------------------------------------------------

            // set DeclaracaoServico

            TcDeclaracaoPrestacaoServico tcDeclaracaoPrestacaoServico = new TcDeclaracaoPrestacaoServico();
            // cria DeclaracaoServico - tagDeclaracaoServico

            TcInfDeclaracaoPrestacaoServico tcInfDeclaracaoPrestacaoServico = new TcInfDeclaracaoPrestacaoServico();

            // The declaration-level flags and the competence date are copied; the source
            // declaration and its inner Inf node must both exist, because the chains have no null
            // checks.
            tcInfDeclaracaoPrestacaoServico.setRegimeEspecialTributacao(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRegimeEspecialTributacao());
            tcInfDeclaracaoPrestacaoServico.setOptanteSimplesNacional(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getOptanteSimplesNacional());
            tcInfDeclaracaoPrestacaoServico.setIncentivoFiscal(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getIncentivoFiscal());
            tcInfDeclaracaoPrestacaoServico.setCompetencia(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getCompetencia());

            // The RPS emission date and status, plus its number, series and type, form the target
            // RPS. The source Rps and its IdentificacaoRps are both required. The identification
            // is nested inside the RPS before the RPS joins the declaration.
            TcInfRps tcInfRps = new TcInfRps();
            tcInfRps.setDataEmissao(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getDataEmissao());
            tcInfRps.setStatus(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getStatus());

            TcIdentificacaoRps tcIdentificacaoRps = new TcIdentificacaoRps();
            tcIdentificacaoRps.setNumero(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero());
            tcIdentificacaoRps.setSerie(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie());
            tcIdentificacaoRps.setTipo(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getTipo());
            tcInfRps.setIdentificacaoRps(tcIdentificacaoRps);

            tcInfDeclaracaoPrestacaoServico.setRps(tcInfRps);

            // Eleven service fields are copied one to one from the source service, which must be
            // present; codes such as the service list item and CNAE are passed through with no
            // conversion.
            TcDadosServico tcDadosServico = new TcDadosServico();
            tcDadosServico.setIssRetido(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getIssRetido());
            tcDadosServico.setResponsavelRetencao(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getResponsavelRetencao());
            tcDadosServico.setItemListaServico(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getItemListaServico());
            tcDadosServico.setCodigoCnae(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getCodigoCnae());
            tcDadosServico.setCodigoTributacaoMunicipio(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getCodigoTributacaoMunicipio());
            tcDadosServico.setDiscriminacao(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getDiscriminacao());
            tcDadosServico.setCodigoMunicipio(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getCodigoMunicipio());
            tcDadosServico.setCodigoPais(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getCodigoPais());
            tcDadosServico.setExigibilidadeISS(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getExigibilidadeISS());
            tcDadosServico.setMunicipioIncidencia(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getMunicipioIncidencia());
            tcDadosServico.setNumeroProcesso(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getNumeroProcesso());

            // Twelve monetary and rate fields of the declared service are copied from the
            // service's own Valores node, which must exist; this block is separate from the four
            // note totals set earlier on InfNfse.
            TcValoresDeclaracaoServico tcValoresDeclaracaoServico = new TcValoresDeclaracaoServico();
            tcValoresDeclaracaoServico.setValorServicos(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorServicos());
            tcValoresDeclaracaoServico.setValorDeducoes(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorDeducoes());
            tcValoresDeclaracaoServico.setValorPis(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorPis());
            tcValoresDeclaracaoServico.setValorCofins(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorCofins());
            tcValoresDeclaracaoServico.setValorInss(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorInss());
            tcValoresDeclaracaoServico.setValorIr(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorIr());
            tcValoresDeclaracaoServico.setValorCsll(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorCsll());
            tcValoresDeclaracaoServico.setOutrasRetencoes(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getOutrasRetencoes());
            tcValoresDeclaracaoServico.setValorIss(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorIss());
            tcValoresDeclaracaoServico.setAliquota(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getAliquota());
            tcValoresDeclaracaoServico.setDescontoCondicionado(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getDescontoCondicionado());
            tcValoresDeclaracaoServico.setDescontoIncondicionado(infNfse201.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getDescontoIncondicionado());

            // The values are nested in the service, and the service is then placed in the
            // declaration.
            tcDadosServico.setValores(tcValoresDeclaracaoServico);

            tcInfDeclaracaoPrestacaoServico.setServico(tcDadosServico);

            // cria prestador
            TcIdentificacaoPrestador tcIdentificacaoPrestador2 = new TcIdentificacaoPrestador();
            // A second, separate provider identification is built for the declaration from the
            // same source data, so this node and the one under InfNfse are distinct objects. It
            // repeats the CNPJ-before-CPF choice; a change to one choice must be mirrored in the
            // other, or the two nodes will disagree.
            TcCpfCnpj tcCpfCnpjPrestador2 = new TcCpfCnpj();

            if (infNfse201.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCnpj() != null) {
                tcCpfCnpjPrestador2.setCnpj(infNfse201.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCnpj());
            } else if (infNfse201.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCpf() != null) {
                tcCpfCnpjPrestador2.setCpf(infNfse201.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCpf());
            }

            tcIdentificacaoPrestador2.setCpfCnpj(tcCpfCnpjPrestador2);
            tcIdentificacaoPrestador2.setInscricaoMunicipal(infNfse201.getPrestadorServico().getIdentificacaoPrestador().getInscricaoMunicipal());

            // Sets the declaration's provider; only the identification goes here, without name,
            // address or contact.
            tcInfDeclaracaoPrestacaoServico.setPrestador(tcIdentificacaoPrestador2);

            // set DadosTomador
            TcDadosTomador tcDadosTomador = new TcDadosTomador();
            // The source taker node must exist; its RazaoSocial is copied first, and the
            // identification and address follow.
            tcDadosTomador.setRazaoSocial(infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getRazaoSocial());

            TcIdentificacaoTomador tcIdentificacaoTomador = new TcIdentificacaoTomador();

            TcCpfCnpj tcCpfCnpjTomador = new TcCpfCnpj();

            // For the taker the order is reversed, so CPF wins over CNPJ. Example: a taker with
            // both numbers keeps only the CPF, while a provider with both keeps only the CNPJ.
            // With neither number, an empty CpfCnpj node is attached.
            if (infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getIdentificacaoTomador()
                    .getCpfCnpj()
                    .getCpf() != null) {
                tcCpfCnpjTomador.setCpf(infNfse201
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getTomador()
                        .getIdentificacaoTomador()
                        .getCpfCnpj()
                        .getCpf());
            } else if (infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getIdentificacaoTomador()
                    .getCpfCnpj()
                    .getCnpj() != null) {
                tcCpfCnpjTomador.setCnpj(infNfse201
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getTomador()
                        .getIdentificacaoTomador()
                        .getCpfCnpj()
                        .getCnpj());
            }

            // IdentificacaoTomador is required in the source, because its CpfCnpj and
            // InscricaoMunicipal are read without checks.
            tcIdentificacaoTomador.setCpfCnpj(tcCpfCnpjTomador);
            tcIdentificacaoTomador.setInscricaoMunicipal(infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getIdentificacaoTomador()
                    .getInscricaoMunicipal());
            tcDadosTomador.setIdentificacaoTomador(tcIdentificacaoTomador);

            // The taker address is always built once this point is reached; the source taker must
            // carry Endereco, or the conversion returns null.
            TcEndereco tcEnderecoTomador = new TcEndereco();
            tcEnderecoTomador.setBairro(infNfse201
                    .getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getBairro());
            // The CEP, and the Complemento further down, are copied with null kept as null;
            // neighbourhood, municipality code, street, number and UF are copied directly.
            tcEnderecoTomador.setCep(
                    (infNfse201.
                            getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getTomador()
                            .getEndereco()
                            .getCep() != null
                            ? infNfse201
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getTomador()
                            .getEndereco()
                            .getCep()
                            : null));

            tcEnderecoTomador.setCodigoMunicipio(infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getCodigoMunicipio());
            tcEnderecoTomador.setComplemento(
                    (infNfse201
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getTomador()
                            .getEndereco()
                            .getComplemento() != null
                            ? infNfse201
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getTomador()
                            .getEndereco()
                            .getComplemento()
                            : null));

            tcEnderecoTomador.setEndereco(infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getEndereco());
            tcEnderecoTomador.setNumero(infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getNumero());
            tcEnderecoTomador.setUf(infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getUf());
            tcDadosTomador.setEndereco(tcEnderecoTomador);

            // The taker contact follows the provider rule: no source contact means no target
            // contact node at all.
            if (infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getContato() != null) {

                // Email and telephone go across directly, so a contact with only one of them
                // leaves the other null in the target.
                TcContato tcContatoTomador = new TcContato();
                tcContatoTomador.setEmail(infNfse201
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getTomador()
                        .getContato()
                        .getEmail());
                tcContatoTomador.setTelefone(infNfse201
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getTomador()
                        .getContato()
                        .getTelefone());

                tcDadosTomador.setContato(tcContatoTomador);
            }

            // Attaches the completed taker, with identification, address and any contact, to the
            // declaration.
            tcInfDeclaracaoPrestacaoServico.setTomador(tcDadosTomador);

            // informações de intermediário
            if (infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getIntermediario() != null) {

                // Entered only when the source declaration has an intermediary; only its
                // identification, meaning document number and municipal registration, is carried
                // into the new target node.
                TcDadosIntermediario tcDadosIntermediario = new TcDadosIntermediario();

                // Local holders for the source intermediary and its identification start as null
                // and are filled just below.
                br.com.ctisistemas.nfse.schema.abrasf.v201.TcDadosIntermediario tcDadosIntermediario202 = null;
                TcIdentificacaoIntermediario tcIdentificacaoIntermediario202 = null;

                if (infNfse201
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getIntermediario() != null) {

                    // Takes the source intermediary; its identification is stored only when
                    // present, otherwise that holder stays null.
                    tcDadosIntermediario202 = infNfse201
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getIntermediario();

                    if (tcDadosIntermediario202.getIdentificacaoIntermediario() != null) {
                        tcIdentificacaoIntermediario202 = infNfse201
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getIntermediario()
                                .getIdentificacaoIntermediario();

                    }
                }

                // The target identification node is attached to the intermediary before its fields
                // are set; the code below fills it through the same reference.
                br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcIdentificacaoIntermediario tcIdentificacaoIntermediario =
                        new br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcIdentificacaoIntermediario();
                tcDadosIntermediario.setIdentificacaoIntermediario(tcIdentificacaoIntermediario);

                TcCpfCnpj tcCpfCnpjIntermediario = new TcCpfCnpj();

                // CPF is taken before CNPJ, as for the taker; when neither is set, the CpfCnpj
                // stays empty but is still attached.
                if (tcDadosIntermediario202 != null && tcIdentificacaoIntermediario202.getCpfCnpj().getCpf() != null) {
                    tcCpfCnpjIntermediario.setCpf(tcIdentificacaoIntermediario202.getCpfCnpj().getCpf());
                } else if (tcDadosIntermediario202 != null && tcIdentificacaoIntermediario202.getCpfCnpj().getCnpj() != null) {
                    tcCpfCnpjIntermediario.setCnpj(tcIdentificacaoIntermediario202.getCpfCnpj().getCnpj());
                }
                tcIdentificacaoIntermediario.setCpfCnpj(tcCpfCnpjIntermediario);

                // InscricaoMunicipal is copied when the source identification exists and has one;
                // otherwise the target field is null.
                tcIdentificacaoIntermediario.setInscricaoMunicipal(
                        (tcIdentificacaoIntermediario202 != null && tcIdentificacaoIntermediario202.getInscricaoMunicipal() != null
                                ? tcIdentificacaoIntermediario202.getInscricaoMunicipal()
                                : null));

                // Attaches the intermediary to the declaration; a source without an intermediary
                // produces no intermediary node.
                tcInfDeclaracaoPrestacaoServico.setIntermediario(tcDadosIntermediario);
            }
            // informações sobre construção civil
            if (infNfse201
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getConstrucaoCivil()
                    != null) {
                // Built only when the source has ConstrucaoCivil; Art and CodigoObra are copied,
                // each with null kept as null.
                TcDadosConstrucaoCivil tcDadosConstrucaoCivil = new TcDadosConstrucaoCivil();


                tcDadosConstrucaoCivil.setArt(
                        infNfse201
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getConstrucaoCivil()
                                .getArt() != null
                                ? infNfse201
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getConstrucaoCivil()
                                .getArt()
                                : null);
                tcDadosConstrucaoCivil.setCodigoObra(
                        infNfse201
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getConstrucaoCivil()
                                .getCodigoObra() != null
                                ? infNfse201
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getConstrucaoCivil()
                                .getCodigoObra()
                                : null);
                // Attaches the construction node; when it is absent in the source, it is absent in
                // the output.
                tcInfDeclaracaoPrestacaoServico.setConstrucaoCivil(tcDadosConstrucaoCivil);
            }


            // DENTRO DA DECLARACAO DE SERVIÇO COLOCAR info DECLARACAO
            tcDeclaracaoPrestacaoServico.setInfDeclaracaoPrestacaoServico(tcInfDeclaracaoPrestacaoServico);

            // DENTRO DE INFNFSE COLOCAR DECLARACAO DE SERVIÇO
            tcInfNfse.setDeclaracaoPrestacaoServico(tcDeclaracaoPrestacaoServico);


            // Just before this, the Inf node is placed in the declaration and the declaration in
            // InfNfse, so the tree is complete. objetoEmXml writes it under a root element named
            // CompNfse with no namespace, because the one-argument QName has an empty namespace
            // URI.
            return DominioSistemasAbrasf100Util.objetoEmXml(tcCompNfse, new QName("CompNfse"));
        } catch (Exception e) {
            // Every exception from any step, including a missing required element that surfaces as
            // a NullPointerException, is printed to standard error and not rethrown.
            e.printStackTrace();
        }

        // Reached only after an exception, so callers must treat null as a failed conversion.
        return null;
    }

    /**
     * Performs the same conversion as abrasf201, but reads the source with the v202 classes and
     * Abrasf202Util; returns the target XML, or null on any failure.
     */
    public String abrasf202(String urlXml) {
        try {
            // Reads the file as text; every cleanup below is plain string replacement on that
            // text.
            String xml = Biblioteca.lerArquivo(urlXml);
            // Removes a different default namespace attribute from the one abrasf201 strips; a
            // file declaring the other namespace keeps it here.
            xml = xml.replaceAll(" xmlns=\"http://www.betha.com.br/e-nota-contribuinte-ws\"", "");
            // The wrapper tags are removed only when written exactly like this; because the
            // namespace attribute was stripped first, a wrapper that carried it now matches.
            xml = xml.replaceAll("<ConsultarNfseResposta>", "");
            xml = xml.replaceAll("</ConsultarNfseResposta>", "");
            // Removing the list wrapper leaves CompNfse as the outermost element.
            xml = xml.replaceAll("<ListaNfse>", "");
            xml = xml.replaceAll("</ListaNfse>", "");
            // Joins the text onto one line; line breaks inside text values vanish as well.
            xml = xml.replaceAll("\r\n", "").replaceAll("\n", "").replaceAll(System.lineSeparator(), "");
            // Collapses whitespace before each tag. Example: "</ValorIss>   <Aliquota>" becomes
            // "</ValorIss><Aliquota>", and a text value ending in spaces right before its closing
            // tag loses them.
            xml = xml.replaceAll("\\s+<", "<");

            // Unmarshals the text into the v202 CompNfse; malformed text, or a root element that
            // does not bind to that class, ends in the catch block.
            br.com.ctisistemas.nfse.schema.abrasf.v202.TcCompNfse compNfse202 = (br.com.ctisistemas.nfse.schema.abrasf.v202.TcCompNfse) Abrasf202Util.xmlEmObjeto(xml, br.com.ctisistemas.nfse.schema.abrasf.v202.TcCompNfse.class);
            // Nfse and InfNfse are required; if either is absent, the failure surfaces as a caught
            // NullPointerException.
            br.com.ctisistemas.nfse.schema.abrasf.v202.TcInfNfse infNfse202 = compNfse202.getNfse().getInfNfse();


            // ------------------------------------------

            // CRIAR A ESTRUTURA DA CLASSE DE RESPONSE FINAL

            // ------------------------------------------

            // montar a estrutura
            br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcCompNfse tcCompNfse = new br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcCompNfse();
            // The target tree is wired from the top first, and InfNfse is then filled in place
            // through the same reference.
            TcNfse tcNfse = new TcNfse();
            br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcInfNfse tcInfNfse = new br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcInfNfse();

            // Uses the same fixed Id and version as abrasf201, independent of the source.
            tcInfNfse.setId("");
            tcNfse.setInfNfse(tcInfNfse);
            tcNfse.setVersao("1.00");
            tcCompNfse.setNfse(tcNfse);
            // Number, verification code, emission date, other information and credit value pass
            // through unchanged.
            tcInfNfse.setNumero(infNfse202.getNumero());
            tcInfNfse.setCodigoVerificacao(infNfse202.getCodigoVerificacao());
            tcInfNfse.setDataEmissao(infNfse202.getDataEmissao());
            tcInfNfse.setOutrasInformacoes(infNfse202.getOutrasInformacoes());
            tcInfNfse.setValorCredito(infNfse202.getValorCredito());

            // The four note totals come from ValoresNfse, which must exist in the source.
            TcValoresNfse tcValoresNfse = new TcValoresNfse();
            tcValoresNfse.setAliquota(infNfse202.getValoresNfse().getAliquota());
            tcValoresNfse.setBaseCalculo(infNfse202.getValoresNfse().getBaseCalculo());
            tcValoresNfse.setValorIss(infNfse202.getValoresNfse().getValorIss());
            tcValoresNfse.setValorLiquidoNfse(infNfse202.getValoresNfse().getValorLiquidoNfse());
            tcInfNfse.setValoresNfse(tcValoresNfse);

            // dentro de infNfse setPrestadorServico
            TcDadosPrestador tcDadosPrestador = new TcDadosPrestador();
            TcIdentificacaoPrestador tcIdentificacaoPrestador = new TcIdentificacaoPrestador();
            // CNPJ before CPF for the provider, matching abrasf201 and the second provider
            // identification built below.
            TcCpfCnpj tcCpfCnpjPrestador = new TcCpfCnpj();

            if (infNfse202.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCnpj() != null) {
                tcCpfCnpjPrestador.setCnpj(infNfse202.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCnpj());
            } else if (infNfse202.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCpf() != null) {
                tcCpfCnpjPrestador.setCpf(infNfse202.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCpf());
            }

            tcIdentificacaoPrestador.setCpfCnpj(tcCpfCnpjPrestador);
            tcIdentificacaoPrestador.setInscricaoMunicipal(infNfse202.getPrestadorServico().getIdentificacaoPrestador().getInscricaoMunicipal());
            tcDadosPrestador.setIdentificacaoPrestador(tcIdentificacaoPrestador);

            tcDadosPrestador.setRazaoSocial(infNfse202.getPrestadorServico().getRazaoSocial());
            tcDadosPrestador.setNomeFantasia(infNfse202.getPrestadorServico().getNomeFantasia());

            // The provider address is mandatory in the source; only the CEP goes through a
            // null-keeping conditional, and the other fields are copied directly.
            TcEndereco tcEnderecoPrestador = new TcEndereco();
            tcEnderecoPrestador.setBairro(infNfse202.getPrestadorServico().getEndereco().getBairro());
            tcEnderecoPrestador.setCep(
                    (infNfse202.getPrestadorServico().getEndereco().getCep() != null
                            ? infNfse202.getPrestadorServico().getEndereco().getCep()
                            : null));
            tcEnderecoPrestador.setCodigoMunicipio(infNfse202.getPrestadorServico().getEndereco().getCodigoMunicipio());
            tcEnderecoPrestador.setComplemento(infNfse202.getPrestadorServico().getEndereco().getComplemento());
            tcEnderecoPrestador.setEndereco(infNfse202.getPrestadorServico().getEndereco().getEndereco());
            tcEnderecoPrestador.setNumero(infNfse202.getPrestadorServico().getEndereco().getNumero());
            tcEnderecoPrestador.setUf(infNfse202.getPrestadorServico().getEndereco().getUf());
            tcDadosPrestador.setEndereco(tcEnderecoPrestador);

            // The provider contact is optional and skipped entirely when absent.
            if (infNfse202.getPrestadorServico().getContato() != null) {
                TcContato tcContatoPrestador = new TcContato();
                tcContatoPrestador.setEmail(
                        (infNfse202.getPrestadorServico().getContato().getEmail() != null
                                ? infNfse202.getPrestadorServico().getContato().getEmail()
                                : null));
                tcContatoPrestador.setTelefone(
                        (infNfse202.getPrestadorServico().getContato().getTelefone() != null
                                ? infNfse202.getPrestadorServico().getContato().getTelefone()
                                : null));
                tcDadosPrestador.setContato(tcContatoPrestador);
            }

            // Attaches the provider to InfNfse.
            tcInfNfse.setPrestadorServico(tcDadosPrestador);

            // depois do prestadorServico setOrgaoGerador
            TcIdentificacaoOrgaoGerador tcIdentificacaoOrgaoGerador = new TcIdentificacaoOrgaoGerador();
            // OrgaoGerador must be present in the v202 source.
            tcIdentificacaoOrgaoGerador.setCodigoMunicipio(infNfse202.getOrgaoGerador().getCodigoMunicipio());
            tcIdentificacaoOrgaoGerador.setUf(infNfse202.getOrgaoGerador().getUf());
            tcInfNfse.setOrgaoGerador(tcIdentificacaoOrgaoGerador);

            // ----------------------------------------------------

            // set DeclaracaoServico

            TcDeclaracaoPrestacaoServico tcDeclaracaoPrestacaoServico = new TcDeclaracaoPrestacaoServico();
            // cria DeclaracaoServico - tagDeclaracaoServico

            TcInfDeclaracaoPrestacaoServico tcInfDeclaracaoPrestacaoServico = new TcInfDeclaracaoPrestacaoServico();

            // The special tax regime, Simples Nacional option, tax incentive and competence come
            // from the declaration's inner node.
            tcInfDeclaracaoPrestacaoServico.setRegimeEspecialTributacao(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRegimeEspecialTributacao());
            tcInfDeclaracaoPrestacaoServico.setOptanteSimplesNacional(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getOptanteSimplesNacional());
            tcInfDeclaracaoPrestacaoServico.setIncentivoFiscal(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getIncentivoFiscal());
            tcInfDeclaracaoPrestacaoServico.setCompetencia(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getCompetencia());

            // The RPS and its identification are required source elements; the identification is
            // nested before the RPS joins the declaration.
            TcInfRps tcInfRps = new TcInfRps();
            tcInfRps.setDataEmissao(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getDataEmissao());
            tcInfRps.setStatus(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getStatus());

            TcIdentificacaoRps tcIdentificacaoRps = new TcIdentificacaoRps();
            tcIdentificacaoRps.setNumero(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getNumero());
            tcIdentificacaoRps.setSerie(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getSerie());
            tcIdentificacaoRps.setTipo(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getRps().getIdentificacaoRps().getTipo());
            tcInfRps.setIdentificacaoRps(tcIdentificacaoRps);

            tcInfDeclaracaoPrestacaoServico.setRps(tcInfRps);

            // The source service must exist; its eleven fields are copied without transformation.
            TcDadosServico tcDadosServico = new TcDadosServico();
            tcDadosServico.setIssRetido(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getIssRetido());
            tcDadosServico.setResponsavelRetencao(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getResponsavelRetencao());
            tcDadosServico.setItemListaServico(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getItemListaServico());
            tcDadosServico.setCodigoCnae(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getCodigoCnae());
            tcDadosServico.setCodigoTributacaoMunicipio(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getCodigoTributacaoMunicipio());
            tcDadosServico.setDiscriminacao(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getDiscriminacao());
            tcDadosServico.setCodigoMunicipio(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getCodigoMunicipio());
            tcDadosServico.setCodigoPais(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getCodigoPais());
            tcDadosServico.setExigibilidadeISS(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getExigibilidadeISS());
            tcDadosServico.setMunicipioIncidencia(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getMunicipioIncidencia());
            tcDadosServico.setNumeroProcesso(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getNumeroProcesso());

            // Copies the service's twelve value fields, which are distinct from the note totals
            // above.
            TcValoresDeclaracaoServico tcValoresDeclaracaoServico = new TcValoresDeclaracaoServico();
            tcValoresDeclaracaoServico.setValorServicos(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorServicos());
            tcValoresDeclaracaoServico.setValorDeducoes(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorDeducoes());
            tcValoresDeclaracaoServico.setValorPis(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorPis());
            tcValoresDeclaracaoServico.setValorCofins(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorCofins());
            tcValoresDeclaracaoServico.setValorInss(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorInss());
            tcValoresDeclaracaoServico.setValorIr(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorIr());
            tcValoresDeclaracaoServico.setValorCsll(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorCsll());
            tcValoresDeclaracaoServico.setOutrasRetencoes(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getOutrasRetencoes());
            tcValoresDeclaracaoServico.setValorIss(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getValorIss());
            tcValoresDeclaracaoServico.setAliquota(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getAliquota());
            tcValoresDeclaracaoServico.setDescontoCondicionado(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getDescontoCondicionado());
            tcValoresDeclaracaoServico.setDescontoIncondicionado(infNfse202.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico().getServico().getValores().getDescontoIncondicionado());

            tcDadosServico.setValores(tcValoresDeclaracaoServico);

            tcInfDeclaracaoPrestacaoServico.setServico(tcDadosServico);

            // cria prestador
            TcIdentificacaoPrestador tcIdentificacaoPrestador2 = new TcIdentificacaoPrestador();
            // Builds an independent provider identification for the declaration, with the same
            // CNPJ-first choice as the provider under InfNfse.
            TcCpfCnpj tcCpfCnpjPrestador2 = new TcCpfCnpj();

            if (infNfse202.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCnpj() != null) {
                tcCpfCnpjPrestador2.setCnpj(infNfse202.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCnpj());
            } else if (infNfse202.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCpf() != null) {
                tcCpfCnpjPrestador2.setCpf(infNfse202.getPrestadorServico().getIdentificacaoPrestador().getCpfCnpj().getCpf());
            }

            tcIdentificacaoPrestador2.setCpfCnpj(tcCpfCnpjPrestador2);
            tcIdentificacaoPrestador2.setInscricaoMunicipal(infNfse202.getPrestadorServico().getIdentificacaoPrestador().getInscricaoMunicipal());

            tcInfDeclaracaoPrestacaoServico.setPrestador(tcIdentificacaoPrestador2);

            // set DadosTomador
            TcDadosTomador tcDadosTomador = new TcDadosTomador();
            // Taker: its node, identification and address are all required in the source.
            tcDadosTomador.setRazaoSocial(infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getRazaoSocial());

            TcIdentificacaoTomador tcIdentificacaoTomador = new TcIdentificacaoTomador();

            TcCpfCnpj tcCpfCnpjTomador = new TcCpfCnpj();

            // CPF first for the taker, unlike the provider; a taker carrying both numbers keeps
            // only the CPF.
            if (infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getIdentificacaoTomador()
                    .getCpfCnpj()
                    .getCpf() != null) {
                tcCpfCnpjTomador.setCpf(infNfse202
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getTomador()
                        .getIdentificacaoTomador()
                        .getCpfCnpj()
                        .getCpf());
            } else if (infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getIdentificacaoTomador()
                    .getCpfCnpj()
                    .getCnpj() != null) {
                tcCpfCnpjTomador.setCnpj(infNfse202
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getTomador()
                        .getIdentificacaoTomador()
                        .getCpfCnpj()
                        .getCnpj());
            }

            tcIdentificacaoTomador.setCpfCnpj(tcCpfCnpjTomador);
            tcIdentificacaoTomador.setInscricaoMunicipal(infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getIdentificacaoTomador()
                    .getInscricaoMunicipal());
            tcDadosTomador.setIdentificacaoTomador(tcIdentificacaoTomador);

            // Taker address; the CEP and Complemento use null-keeping conditionals, and the rest
            // are copied directly.
            TcEndereco tcEnderecoTomador = new TcEndereco();
            tcEnderecoTomador.setBairro(infNfse202
                    .getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getBairro());
            tcEnderecoTomador.setCep(
                    (infNfse202.
                            getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getTomador()
                            .getEndereco()
                            .getCep() != null
                            ? infNfse202
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getTomador()
                            .getEndereco()
                            .getCep()
                            : null));

            tcEnderecoTomador.setCodigoMunicipio(infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getCodigoMunicipio());
            tcEnderecoTomador.setComplemento(
                    (infNfse202
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getTomador()
                            .getEndereco()
                            .getComplemento() != null
                            ? infNfse202
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getTomador()
                            .getEndereco()
                            .getComplemento()
                            : null));

            tcEnderecoTomador.setEndereco(infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getEndereco());
            tcEnderecoTomador.setNumero(infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getNumero());
            tcEnderecoTomador.setUf(infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getEndereco()
                    .getUf());
            tcDadosTomador.setEndereco(tcEnderecoTomador);

            // The taker contact is built only when the source has one; email and telephone are
            // copied directly.
            if (infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getTomador()
                    .getContato() != null) {

                TcContato tcContatoTomador = new TcContato();
                tcContatoTomador.setEmail(infNfse202
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getTomador()
                        .getContato()
                        .getEmail());
                tcContatoTomador.setTelefone(infNfse202
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getTomador()
                        .getContato()
                        .getTelefone());

                tcDadosTomador.setContato(tcContatoTomador);
            }

            // Attaches the taker to the declaration.
            tcInfDeclaracaoPrestacaoServico.setTomador(tcDadosTomador);

            // informações de intermediário
            if (infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getIntermediario() != null) {

                // The intermediary block is entered only when the source declaration has one; the
                // holders below use the v202 types.
                TcDadosIntermediario tcDadosIntermediario = new TcDadosIntermediario();

                br.com.ctisistemas.nfse.schema.abrasf.v202.TcDadosIntermediario tcDadosIntermediario202 = null;
                br.com.ctisistemas.nfse.schema.abrasf.v202.TcIdentificacaoIntermediario tcIdentificacaoIntermediario202 = null;

                if (infNfse202
                        .getDeclaracaoPrestacaoServico()
                        .getInfDeclaracaoPrestacaoServico()
                        .getIntermediario() != null) {

                    tcDadosIntermediario202 = infNfse202
                            .getDeclaracaoPrestacaoServico()
                            .getInfDeclaracaoPrestacaoServico()
                            .getIntermediario();

                    // The identification is stored only when present in the source intermediary.
                    if (tcDadosIntermediario202.getIdentificacaoIntermediario() != null) {
                        tcIdentificacaoIntermediario202 = infNfse202
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getIntermediario()
                                .getIdentificacaoIntermediario();

                    }
                }

                // The target identification is attached first and filled next.
                br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcIdentificacaoIntermediario tcIdentificacaoIntermediario =
                        new br.com.ctisistemas.nfse.schema.dominiosistemas.v100.TcIdentificacaoIntermediario();
                tcDadosIntermediario.setIdentificacaoIntermediario(tcIdentificacaoIntermediario);

                TcCpfCnpj tcCpfCnpjIntermediario = new TcCpfCnpj();

                // CPF before CNPJ, as for the taker; with neither set, an empty CpfCnpj is
                // attached.
                if (tcDadosIntermediario202 != null && tcIdentificacaoIntermediario202.getCpfCnpj().getCpf() != null) {
                    tcCpfCnpjIntermediario.setCpf(tcIdentificacaoIntermediario202.getCpfCnpj().getCpf());
                } else if (tcDadosIntermediario202 != null && tcIdentificacaoIntermediario202.getCpfCnpj().getCnpj() != null) {
                    tcCpfCnpjIntermediario.setCnpj(tcIdentificacaoIntermediario202.getCpfCnpj().getCnpj());
                }
                tcIdentificacaoIntermediario.setCpfCnpj(tcCpfCnpjIntermediario);

                // InscricaoMunicipal is kept only when the source identification provides it.
                tcIdentificacaoIntermediario.setInscricaoMunicipal(
                        (tcIdentificacaoIntermediario202 != null && tcIdentificacaoIntermediario202.getInscricaoMunicipal() != null
                                ? tcIdentificacaoIntermediario202.getInscricaoMunicipal()
                                : null));

                // Attaches the intermediary to the declaration.
                tcInfDeclaracaoPrestacaoServico.setIntermediario(tcDadosIntermediario);
            }

            // informações sobre construção civil
            if (infNfse202
                    .getDeclaracaoPrestacaoServico()
                    .getInfDeclaracaoPrestacaoServico()
                    .getConstrucaoCivil()
                    != null) {
                // Built only when the source has ConstrucaoCivil; Art and CodigoObra are copied
                // with null kept as null.
                TcDadosConstrucaoCivil tcDadosConstrucaoCivil = new TcDadosConstrucaoCivil();


                tcDadosConstrucaoCivil.setArt(
                        infNfse202
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getConstrucaoCivil()
                                .getArt() != null
                                ? infNfse202
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getConstrucaoCivil()
                                .getArt()
                                : null);
                tcDadosConstrucaoCivil.setCodigoObra(
                        infNfse202
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getConstrucaoCivil()
                                .getCodigoObra() != null
                                ? infNfse202
                                .getDeclaracaoPrestacaoServico()
                                .getInfDeclaracaoPrestacaoServico()
                                .getConstrucaoCivil()
                                .getCodigoObra()
                                : null);
                // Attaches the construction node.
                tcInfDeclaracaoPrestacaoServico.setConstrucaoCivil(tcDadosConstrucaoCivil);
            }


            // DENTRO DA DECLARACAO DE SERVIÇO COLOCAR info DECLARACAO
            tcDeclaracaoPrestacaoServico.setInfDeclaracaoPrestacaoServico(tcInfDeclaracaoPrestacaoServico);

            // DENTRO DE INFNFSE COLOCAR DECLARACAO DE SERVIÇO
            tcInfNfse.setDeclaracaoPrestacaoServico(tcDeclaracaoPrestacaoServico);


            // Serializes under a namespace-free CompNfse root with the same utility abrasf201
            // uses, so both methods produce the same target format.
            return DominioSistemasAbrasf100Util.objetoEmXml(tcCompNfse, new QName("CompNfse"));
        } catch (Exception e) {
            // Every failure is printed to standard error and swallowed.
            e.printStackTrace();
        }

        // Null signals that the conversion failed.
        return null;
    }
}
