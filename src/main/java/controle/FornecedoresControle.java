/*
 * Manages supplier records through the inherited entity manager `em`. It covers lookup by code, by
 * person or by CNPJ, insert or merge through `Salvar`, and deletion. Suppliers not yet synced with
 * the app are fetched in batches of 100, and each one's sync flag is then set with
 * `atualizarSincFornecedor`. `cadastrarFornecedor` turns NF-e issuer data into a new Pessoa, with
 * phone and address, and then a supplier that points to it. `carregarDados` runs a filtered count
 * and a filtered paged list from the same request map. Each method opens the connection before its
 * queries and closes it afterwards.
 */
package controle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.Cidades;
import modelo.Fornecedores;
import modelo.NfeEmitente;
import modelo.Pessoa;
import modelo.PessoaEnderecos;
import modelo.PessoaFisica;
import modelo.PessoaJuridica;
import modelo.PessoaTelefones;
import modelo.PessoaTipo;
import modelo.TipoEndereco;
import modelo.TipoTelefones;

import util.Biblioteca;
import util.Config;

public class FornecedoresControle extends ControleGenerico {

    public Fornecedores dadosFornecedor(int fornecedorCodigo) {
        try {
            abreConexao();
            Fornecedores fornecedor = em.find(Fornecedores.class, fornecedorCodigo);
            fechaConexao();
            return fornecedor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the supplier with the lowest code. When the table is empty, `get(0)` throws and the
     * result is null.
     */
    public Fornecedores dadosFornecedor() {
        try {
            abreConexao();
            String sql = "FROM Fornecedores f ORDER BY f.codigo ASC";
            Query query = em.createQuery(sql);
            List<Fornecedores> vo = query.getResultList();
            fechaConexao();
            return vo.get(0);
        } catch (Exception e) {
            return null;
        } finally {
            fechar();
        }
    }

    public Fornecedores dadosFornecedorPorPessoa(Integer pessoaCodigo) {
        abreConexao();
        Fornecedores vo;
        try {
            String sql = "FROM Fornecedores WHERE pessoa.codigo = :pessoaCodigo ";
            Query query = em.createQuery(sql);
            query.setParameter("pessoaCodigo", pessoaCodigo);
            // Takes the first match by person, without ordering. It is null when the list is empty
            // or the query fails.
            vo = (Fornecedores) query.getResultList().get(0);
        } catch (Exception e) {
            vo = null;
        }
        fechaConexao();
        return vo;
    }

    public boolean Salvar(Fornecedores fornecedor) {
        try {
            if (fornecedor.getCodigo() == null) {
                return this.Inserir(fornecedor);
            } else {
                return this.Editar(fornecedor);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns at most 100 suppliers, ordered by code, whose sync flag is '0' or unset. It returns
     * null if the query fails. Callers mark each one with `atualizarSincFornecedor` so the next
     * batch moves on.
     */
    public List<Fornecedores> SincronizarApp() {
        List<Fornecedores> retorno = null;
        try {
            abreConexao();
            String sql = "FROM Fornecedores WHERE (sincApp = '0' OR sincApp IS NULL) ORDER BY codigo ASC";
            TypedQuery<Fornecedores> query = em.createQuery(sql, Fornecedores.class);
            query.setFirstResult(0);
            query.setMaxResults(100);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Returns the number of rows updated: 1 for an existing code, and 0 when no row matches or an
     * exception occurs.
     */
    public int atualizarSincFornecedor(int codigo, int sinc) {
        int retorno = 0;
        try {
            abreConexao();
            String sql = "UPDATE Fornecedores SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Finds another supplier already linked to the same person. A positive supplier code leaves
     * out the supplier being edited. It returns null when none matches, and also when several
     * match, since `getSingleResult` throws in both cases.
     */
    public Fornecedores fornecedorRepetido(Integer fornecedorCodigo, Integer pessoaCodigo) {
        abreConexao();
        Fornecedores fornecedor;
        try {
            String sql = "FROM Fornecedores f WHERE f.pessoa.codigo = :pessoaCodigo ";
            if (fornecedorCodigo > 0) {
                sql += "AND f.codigo <> :fornecedorCodigo";
            }
            Query query = em.createQuery(sql);
            query.setParameter("pessoaCodigo", pessoaCodigo);
            if (fornecedorCodigo > 0) {
                query.setParameter("fornecedorCodigo", fornecedorCodigo);
            }
            fornecedor = (Fornecedores) query.getSingleResult();
        } catch (Exception e) {
            fornecedor = null;
        }
        fechaConexao();
        return fornecedor;
    }
    
    public Fornecedores verificarFornecedorCadastrado(String cnpj) {
        try {
            abreConexao();
            // The CNPJ is compared as exact text. `cadastrarFornecedor` stores it through
            // `formatoCnpjString`, so the argument must use the same formatting to match.
            String sql = "FROM Fornecedores f WHERE f.pessoa.pessoaJuridica.cnpj = :cnpj";
            Query query = em.createQuery(sql);
            query.setParameter("cnpj", cnpj);
            List<Fornecedores> lista = query.getResultList();
            Fornecedores fornecedor = lista.isEmpty() ? null : lista.get(0);
            fechaConexao();
            return fornecedor;
        } catch (Exception e) {
            return null;
        }
    }

    public Fornecedores cadastrarFornecedor(NfeEmitente fornecedor) {
        try {
            abreConexao();

            // The new person is active from today, with contributor type 1 and not a final
            // consumer.
            Pessoa pessoa = new Pessoa();
            pessoa.setNome(fornecedor.getNome());
            pessoa.setInscricaoEstadual(fornecedor.getInscricaoEstadual());
            pessoa.setDataCadastro(new Date());
            pessoa.setAtivo(1);
            pessoa.setTipoContribuinteIcms(1);
            pessoa.setConsumidorFinal(0);

            // Both the individual and the company records are attached and linked back to the
            // person. Only the one chosen by the document length below gets data.
            PessoaFisica pessoaFisica = new PessoaFisica();
            pessoaFisica.setPessoa(pessoa);
            pessoa.setPessoaFisica(pessoaFisica);

            PessoaJuridica pessoaJuridica = new PessoaJuridica();
            pessoaJuridica.setPessoa(pessoa);
            pessoa.setPessoaJuridica(pessoaJuridica);

            // Only digits are kept. For example, "123.456.789-01" becomes 11 digits and is stored
            // formatted as a CPF with PessoaTipo 1. Any other length is treated as a CNPJ with PessoaTipo 2.
            String cpfCnpj = Biblioteca.somenteNumeros(fornecedor.getCpfCnpj());
            if (cpfCnpj.length() == 11) {
                pessoa.setPessoaTipo(new PessoaTipo(1));
                pessoaFisica.setCpf(Biblioteca.formatoCpfString(cpfCnpj));
            } else {
                pessoa.setPessoaTipo(new PessoaTipo(2));
                pessoaJuridica.setRazaoSocial(fornecedor.getNome());
                pessoaJuridica.setCnpj(Biblioteca.formatoCnpjString(cpfCnpj));
                pessoaJuridica.setInscricaoMunicipal(fornecedor.getInscricaoMunicipal());
                pessoaJuridica.setIssRetido(0);
            }

            // A phone is added only when present, non-empty and at most 14 characters long. Longer
            // values are left out.
            if (fornecedor.getTelefone() != null && !fornecedor.getTelefone().equals("") && fornecedor.getTelefone().length() <= 14) {
                pessoa.setListaPessoaTelefones(new ArrayList<>());
                PessoaTelefones pessoaTelefone = new PessoaTelefones();
                pessoaTelefone.setNumero(fornecedor.getTelefone());
                pessoaTelefone.setObservacoes("");
                pessoaTelefone.setPessoa(pessoa);
                pessoaTelefone.setTipoTelefones(new TipoTelefones(1));
                pessoa.getListaPessoaTelefones().add(pessoaTelefone);
            }

            // An address is created only when the street is non-empty. It is marked as the main
            // address. If no city matches the issuer's IBGE municipality code, the city stays
            // unset.
            if (!fornecedor.getLogradouro().equals("")) {
                pessoa.setListaPessoaEnderecos(new ArrayList<>());
                PessoaEnderecos pessoaEndereco = new PessoaEnderecos();
                pessoaEndereco.setPessoa(pessoa);
                pessoaEndereco.setLogradouro(fornecedor.getLogradouro());
                pessoaEndereco.setNumero(fornecedor.getNumero());
                pessoaEndereco.setBairro(fornecedor.getBairro());
                pessoaEndereco.setComplemento("");
                pessoaEndereco.setCep(fornecedor.getCep());
                pessoaEndereco.setTipoEndereco(new TipoEndereco(34));
                pessoaEndereco.setPrincipal(1);
                Cidades cidade = new CidadesControle().dadosCidadeCodigoIbge(fornecedor.getCodigoMunicipio());
                if (cidade != null) {
                    pessoaEndereco.setCidades(cidade);
                }
                pessoa.getListaPessoaEnderecos().add(pessoaEndereco);
            }

            // The person is saved first so the supplier can point to it. If either save fails,
            // null is returned.
            if (!new PessoaControle().Salvar(pessoa)) {
                fechaConexao();
                return null;
            }

            Fornecedores novoFornecedor = new Fornecedores();
            novoFornecedor.setPessoa(pessoa);
            novoFornecedor.setDesde(new Date());
            novoFornecedor.setDataCadastro(new Date());
            novoFornecedor.setObservacoes("");
            if (!new FornecedoresControle().Salvar(novoFornecedor)) {
                fechaConexao();
                return null;
            }
            fechaConexao();
            return novoFornecedor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean Inserir(Fornecedores vo) {
        try {
            abreConexao();
            // The registration date is always overwritten with the current time, even when the
            // caller set one.
            vo.setDataCadastro(new java.util.Date());
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(Fornecedores vo) {
        try {
            abreConexao();
            // Only the change date is touched on update. `dataCadastro` keeps whatever value the
            // merged object carries.
            vo.setDataAlteracao(new java.util.Date());
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            Fornecedores vo = em.find(Fornecedores.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }
        return linhasAfetadas;
    }

    /**
     * The map must hold the keys paginaAtual, acaoBotaoNavegacao, codigo, nome and cpfCnpj, with
     * an empty string for a filter that is not used.
     */
    public List<Fornecedores> carregarDados(Map parametros) {
        abreConexao();

        int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
        int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

        int totalRegistros;
        Long cnt;
        // The count query applies the same three filters as the list query below, so the total
        // used for paging matches the rows listed. Any change to one filter must be made in both.
        String sqlTotal = "SELECT count(*) AS total FROM Fornecedores f WHERE f.codigo > 0 ";
        if (!parametros.get("codigo").equals("")) {
            sqlTotal += "AND f.codigo = :codigo ";
        }
        if (!parametros.get("nome").equals("")) {
            sqlTotal += "AND upper(f.pessoa.nome) LIKE upper(:nome) ";
        }
        if (!parametros.get("cpfCnpj").equals("")) {
            // The CPF and CNPJ filter is a substring LIKE against the stored values, which are
            // formatted, so the search text is not reduced to digits.
            sqlTotal += "AND (f.pessoa.pessoaFisica.cpf LIKE :cpfCnpj OR f.pessoa.pessoaJuridica.cnpj LIKE :cpfCnpj) ";
        }
        TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
        if (!parametros.get("codigo").equals("")) {
            queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("nome").equals("")) {
            queryTotal.setParameter("nome", "%" + Biblioteca.removerAcentos(parametros.get("nome").toString()) + "%");
        }
        if (!parametros.get("cpfCnpj").equals("")) {
            queryTotal.setParameter("cpfCnpj", "%" + parametros.get("cpfCnpj").toString() + "%");
        }
        cnt = queryTotal.getSingleResult();
        totalRegistros = Integer.parseInt(cnt.toString());
        int pagina;
        // A page number of 0 is treated as page 1.
        if (paginaAtual == 0) {
            pagina = 1;
        } else {
            pagina = paginaAtual;
        }
        int linhasBloco = Config.TAMANHO_BLOCO;
        // `linhas[0]` is used below as the offset of the first row of the requested page.
        int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

        // The fetch join loads each supplier's person in the same query, because the name is
        // ordered by and read from it.
        String sql = "FROM Fornecedores f left join fetch f.pessoa WHERE f.codigo > 0 ";
        if (!parametros.get("codigo").equals("")) {
            sql += "AND f.codigo = :codigo ";
        }
        if (!parametros.get("nome").equals("")) {
            sql += "AND upper(f.pessoa.nome) LIKE upper(:nome) ";
        }
        if (!parametros.get("cpfCnpj").equals("")) {
            sql += "AND (f.pessoa.pessoaFisica.cpf LIKE :cpfCnpj OR f.pessoa.pessoaJuridica.cnpj LIKE :cpfCnpj) ";
        }
        sql += "ORDER BY f.pessoa.nome ASC";
        TypedQuery<Fornecedores> query = em.createQuery(sql, Fornecedores.class);
        if (!parametros.get("codigo").equals("")) {
            query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("nome").equals("")) {
            query.setParameter("nome", "%" + Biblioteca.removerAcentos(parametros.get("nome").toString()) + "%");
        }
        if (!parametros.get("cpfCnpj").equals("")) {
            query.setParameter("cpfCnpj", "%" + parametros.get("cpfCnpj").toString() + "%");
        }
        // Navigation action 1 ignores the computed page and returns the first block. Any other
        // value starts at the page's offset.
        if (acaoBotaoNavegacao == 1) {
            query.setFirstResult(0);
            query.setMaxResults(linhasBloco);
        } else {
            query.setFirstResult(linhas[0]);
            query.setMaxResults(linhasBloco);
        }
        List<Fornecedores> retorno = query.getResultList();
        fechaConexao();
        return retorno;
    }

}
