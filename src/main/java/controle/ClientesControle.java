/*
 * Stores, looks up and pages client records through the JPA EntityManager `em` inherited from
 * ControleGenerico, with each method opening it with abreConexao and closing it with fechaConexao.
 * Salvar routes to Inserir (persist) or Editar (merge) by whether the client already has a codigo.
 * The two cadastrarCliente overloads build a new Pessoa with its fiscal, phone and address
 * children from NF-e issuer or recipient data, save it through PessoaControle, and then save a
 * Clientes pointing at it. carregarDados runs a filtered count and then the same filters as a
 * paged column projection. SincronizarApp and atualizarSincClientes work as a pair: one reads rows
 * whose sincApp flag is unset, the other sets that flag per client.
 */
package controle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Cidades;
import modelo.Clientes;
import modelo.NfeDestinatario;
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

public class ClientesControle extends ControleGenerico {

    /**
     * A null codigo means the entity has no database identity yet, so it is persisted; any other
     * value is merged. Failures come back as false rather than as exceptions.
     */
    public boolean Salvar(Clientes vo){
        try {
            if(vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch(Exception e) {
            return false;
        }
    }
    
    public List<Clientes> SincronizarApp() {
        List<Clientes> retorno = null;
        try {
            abreConexao();
            // Rows count as pending when sincApp is '0' or null. The offset is always 0 and the
            // cap is 100, so later rows are only returned once earlier ones have been marked
            // through atualizarSincClientes. On an exception the method returns null, not an empty
            // list.
            String sql = "FROM Clientes WHERE (sincApp = '0' OR sincApp IS NULL) ORDER BY codigo ASC";
            final TypedQuery<Clientes> query = em.createQuery(sql, Clientes.class);
            query.setFirstResult(0);
            query.setMaxResults(100);
            retorno = query.getResultList();
            fechaConexao();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return(retorno);
    }
    
    public int atualizarSincClientes(int codigo, int sinc) {
        int retorno = 0;
        try {
            abreConexao();
            String sql = "UPDATE Clientes SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            // executeUpdate returns the number of rows changed, so the result is 1 for an existing
            // code and 0 for an unknown one. The result is also 0 when an exception is caught.
            retorno = query.executeUpdate();
            fechaConexao();
        
        } catch(Exception e) {
            e.printStackTrace();
        }
        return(retorno);
    }
    
    //Verifica se o cliente já foi cadastrado
    public Clientes clienteRepetido(Integer clienteCodigo, Integer pessoaCodigo) {
        abreConexao();
        Clientes cliente = null;
        try {
            String sql = "SELECT c FROM Clientes c WHERE c.pessoa.codigo = :pessoaCodigo ";
            
            // With clienteCodigo > 0 the client's own row is left out, so a client being edited is
            // not reported as a duplicate of itself. With 0 or less, any client of that pessoa
            // matches. A null clienteCodigo throws on unboxing here and the method returns null.
            if(clienteCodigo > 0) {
                sql += "AND c.codigo <> :clienteCodigo";
            }
            
            Query query = em.createQuery(sql);
            query.setParameter("pessoaCodigo", pessoaCodigo);
            
            if(clienteCodigo > 0) {
                query.setParameter("clienteCodigo", clienteCodigo);
            }
            
            // getSingleResult throws when no row matches and also when more than one matches. Both
            // cases are caught and become null, so null covers both "no duplicate" and "several
            // matches".
            cliente = (Clientes) query.getSingleResult();
        
        } catch(Exception e) {
            cliente = null;
        }
        fechaConexao();
        return(cliente);
    }

    public boolean Inserir(Clientes vo) {
        try {
            abreConexao();
            // dataCadastro is always overwritten with the current time, whatever the caller set.
            // flush forces the insert to run inside the try, so a constraint failure is reported
            // here as false.
            vo.setDataCadastro(new Date());
            em.persist(vo);
            em.flush();
            fechaConexao();
            return (true);
        } catch(Exception e) {
            e.printStackTrace();
            fechaConexao();
            return (false);
        }
    }

    public boolean Editar(Clientes vo) {
        try {
            abreConexao();
            // vo.getPessoa() must not be null; otherwise setDataAtualizacao throws and the method
            // returns false. The pessoa is merged explicitly after the client, so its new
            // dataAtualizacao is written in the same flush.
            Pessoa pessoa = vo.getPessoa();
            pessoa.setDataAtualizacao(new Date());
            em.merge(vo);
            em.merge(pessoa);
            em.flush();
            fechaConexao();
            return (true);
        } catch(Exception e) {
            e.printStackTrace();
            return (false);
        }
    }

    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            // For an unknown code em.find returns null, and em.remove(null) throws
            // IllegalArgumentException. That path ends in the catch and returns 0. The 1 is a
            // fixed value, not a row count reported by the database.
            Clientes vo = em.find(Clientes.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch(Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }
        return (linhasAfetadas);
    }

    public boolean AtualizarDataUltimaCompra(Clientes cliente) {
        try {
            abreConexao();
            // The date is set on the caller's own instance before merging, so the caller sees the
            // new dataUltimaCompra even though merge works on a managed copy.
            cliente.setDataUltimaCompra(new Date());
            em.merge(cliente);
            em.flush();
            fechaConexao();
            return (true);
        } catch(Exception e) {
            e.printStackTrace();
            return (false);
        }
    }

    public Clientes dadosCliente(int clienteCodigo) {
        abreConexao();
        // Returns null when no client has this code. There is no try block, so an exception from
        // the connection or find reaches the caller.
        Clientes cliente = em.find(Clientes.class, clienteCodigo);
        fechaConexao();
        return(cliente);
    }

    public Clientes dadosClientePorPessoa(Integer pessoaCodigo) {
        abreConexao();
        Clientes cliente = null;
        try {
            String sql = "FROM Clientes WHERE pessoa.codigo = :pessoaCodigo ";
            
            Query query = em.createQuery(sql);
            query.setParameter("pessoaCodigo", pessoaCodigo);
            
            // Unlike clienteRepetido, several clients for one pessoa are accepted, and the first
            // row of the unordered result wins. An empty result makes get(0) throw
            // IndexOutOfBoundsException, which is caught and turned into null.
            cliente = (Clientes) query.getResultList().get(0);
        
        } catch(Exception e) {
            cliente = null;
        }
        fechaConexao();
        return(cliente);
    }

    public List<Object[]> carregarDados(Map parametros) {
        abreConexao();
        List<Object[]> retorno = null;
        try {
            // parametros must hold paginaAtual, acaoBotaoNavegacao, codigo, nome, cpfCnpj,
            // endereco and telefone; an empty string turns a filter off. A missing key throws
            // NullPointerException, which ends in the error dialog and a null return.
            final int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            final int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
            
            String sqlTotal = "SELECT count(*) AS total FROM Clientes c WHERE c.codigo > 0 ";
            if (!parametros.get("codigo").equals("")) {
                sqlTotal += "AND c.codigo = :codigo ";
            }
            if(!parametros.get("nome").equals("")) {
                // The name filter matches case-insensitively against both the person's nome and
                // the company's razaoSocial. The bound value passes through
                // Biblioteca.removerAcentos and is wrapped in % for a substring match.
                sqlTotal += "AND ( upper(c.pessoa.nome) LIKE upper(:nome) OR upper(c.pessoa.pessoaJuridica.razaoSocial) LIKE upper(:nome) ) ";
            }
            
            if(!parametros.get("cpfCnpj").equals("")) {
                sqlTotal += "AND (c.pessoa.pessoaFisica.cpf LIKE :cpfCnpj OR c.pessoa.pessoaJuridica.cnpj LIKE :cpfCnpj) ";
            }
   
            final TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            if(!parametros.get("codigo").equals("")) {
                // codigo must parse as an int; any other text throws NumberFormatException and the
                // listing returns null.
                queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if(!parametros.get("nome").equals("")) {
                queryTotal.setParameter("nome", "%" + Biblioteca.removerAcentos(parametros.get("nome").toString()) + "%");
            }
            if(!parametros.get("cpfCnpj").equals("")) {
                queryTotal.setParameter("cpfCnpj", "%" + parametros.get("cpfCnpj").toString() + "%");
            }
            
            final Long cnt =queryTotal.getSingleResult();
            // The count arrives as a Long and is narrowed to int through its string form.
            final int totalRegistros = Integer.parseInt(cnt.toString());

            int pagina;
            // Page 0 is treated as page 1 before the pagination helper is called.
            if (paginaAtual == 0) {
                pagina = 1;
            } else {
                pagina = paginaAtual;
            }

            final int linhasBloco = Config.TAMANHO_BLOCO; //Número de linhas por bloco
            // Only linhas[0] is used below, as the offset of the first row to fetch.
            final int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
            
            final Date dataAtual = new Date();

            String sql = "";
            sql += "SELECT ";
            sql += "c.codigo, ";
            sql += "c.dataCadastro, ";
            sql += "p.nome, ";
            sql += "p.pessoaJuridica.razaoSocial, ";
            sql += "t.descricao, ";
            sql += "p.pessoaFisica.cpf, ";
            sql += "p.pessoaJuridica.cnpj, ";
            sql += "p.inscricaoEstadual, ";
            sql += "c.ativo, ";
            sql += "t.codigo, ";
            sql += "c.dataUltimaCompra, ";
            // The constant 0 fills index 11 of every row array. Callers read columns by position,
            // so adding or removing a select item shifts every later index.
            sql += "0, ";
            sql += "p.dataCadastro, ";
            sql += "p.dataAtualizacao, ";
            sql += "c.curvaAbc, ";
            sql += "p.foto ";
            sql += "FROM ";
            sql += "Clientes c ";
            // These are inner joins, so a client without a pessoa, or a pessoa without a
            // pessoaTipo, is not listed.
            sql += "JOIN c.pessoa p ";
            sql += "JOIN p.pessoaTipo t ";

            // The address and phone collections are joined only when filtering on them. Joining a
            // collection gives one result row per matching element, so a client with two matching
            // phones appears twice.
            if(!parametros.get("endereco").equals("")) {
                sql += "JOIN p.listaPessoaEnderecos e ";
            }

            if(!parametros.get("telefone").equals("")) {
                sql += "JOIN p.listaPessoaTelefones pt ";
            }

            sql += "WHERE ";
            sql += "c.codigo > 0 ";

            if(!parametros.get("codigo").equals("")) {
                sql += "AND c.codigo = :codigo ";
            }

            if(!parametros.get("nome").equals("")) {
                sql += "AND ( upper(p.nome) LIKE upper(:nome) OR upper(p.pessoaJuridica.razaoSocial) LIKE upper(:nome) ) ";
            }

            if(!parametros.get("cpfCnpj").equals("")) {
                sql += "AND (p.pessoaFisica.cpf LIKE :cpfCnpj OR p.pessoaJuridica.cnpj LIKE :cpfCnpj) ";
            }

            if(!parametros.get("endereco").equals("")) {
                sql += "AND upper(e.logradouro) LIKE upper(:endereco) ";
            }

            if(!parametros.get("telefone").equals("")) {
                sql += "AND upper(pt.numero) LIKE upper(:telefone) ";
            }

            sql += "ORDER BY p.nome ASC";

            final Query query = em.createQuery(sql);
            if(!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }

            if(!parametros.get("nome").equals("")) {
                query.setParameter("nome", "%" + Biblioteca.removerAcentos(parametros.get("nome").toString()) + "%");
            }

            if(!parametros.get("cpfCnpj").equals("")) {
                query.setParameter("cpfCnpj", "%" + parametros.get("cpfCnpj").toString() + "%");
            }

            if(!parametros.get("endereco").equals("")) {
                query.setParameter("endereco", "%" + Biblioteca.removerAcentos(parametros.get("endereco").toString()) + "%");
            }

            if(!parametros.get("telefone").equals("")) {
                query.setParameter("telefone", "%" + Biblioteca.removerAcentos(parametros.get("telefone").toString()) + "%");
            }

            // Action 1 always loads the first block whatever paginaAtual says. Any other action
            // starts at the offset computed from the current page. Both fetch at most
            // TAMANHO_BLOCO rows.
            if(acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            retorno = query.getResultList();
        } catch(Exception e) {
            e.printStackTrace();
            retorno = null;
            // fechaConexao sits outside the try, so the connection is closed after both the
            // success path and the error dialog.
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        fechaConexao();
        return (retorno);
    }

    public Clientes cadastrarCliente(NfeEmitente cliente) {
        try {
            Pessoa pessoa = new Pessoa();
            pessoa.setNome(cliente.getNome());
            pessoa.setInscricaoEstadual(cliente.getInscricaoEstadual());
            pessoa.setDataCadastro(new Date());
            pessoa.setAtivo(1);
            pessoa.setTipoContribuinteIcms(1);
            pessoa.setConsumidorFinal(0);

            PessoaFisica pessoaFisica = new PessoaFisica();
            pessoaFisica.setPessoa(pessoa);
            pessoa.setPessoaFisica(pessoaFisica);

            PessoaJuridica pessoaJuridica = new PessoaJuridica();
            pessoaJuridica.setPessoa(pessoa);
            pessoa.setPessoaJuridica(pessoaJuridica);

            // An 11-digit document makes a type 1 pessoa, with the CPF passed through
            // formatoCpfString. Any other length makes type 2, with the CNPJ passed through
            // formatoCnpjString. Both are stored formatted, as the screens and clientePorCpfCnpj
            // search them.
            // PessoaFisica and PessoaJuridica are attached in both cases.
            final String cpfCnpj = Biblioteca.somenteNumeros(cliente.getCpfCnpj());
            // The length check runs on the digits only, so "123.456.789-01" counts as 11 and
            // becomes a CPF. Every other length, including an empty value, takes the CNPJ branch.
            if(cpfCnpj.length() == 11) {
                pessoa.setPessoaTipo(new PessoaTipo(1));
                pessoaFisica.setCpf(Biblioteca.formatoCpfString(cpfCnpj));
            } else {
                pessoa.setPessoaTipo(new PessoaTipo(2));
                pessoaJuridica.setRazaoSocial(cliente.getNome());
                pessoaJuridica.setCnpj(Biblioteca.formatoCnpjString(cpfCnpj));
                pessoaJuridica.setInscricaoMunicipal(cliente.getInscricaoMunicipal());
                pessoaJuridica.setIssRetido(0);
            }

            // A phone is kept only when it is non-null, non-empty and at most 14 characters long.
            // A longer value is dropped, not truncated, and the phone list is then left unset.
            if(cliente.getTelefone() != null && !cliente.getTelefone().equals("") && cliente.getTelefone().length() <= 14) {
                pessoa.setListaPessoaTelefones(new ArrayList<PessoaTelefones>());
                PessoaTelefones pessoaTelefone = new PessoaTelefones();
                pessoaTelefone.setNumero(cliente.getTelefone());
                pessoaTelefone.setObservacoes("");
                pessoaTelefone.setPessoa(pessoa);
                pessoaTelefone.setTipoTelefones(new TipoTelefones(1));
                pessoa.getListaPessoaTelefones().add(pessoaTelefone);
            }

            // A null logradouro throws here, and the whole registration returns null. An empty one
            // just skips the address.
            if(!cliente.getLogradouro().equals("")) {
                pessoa.setListaPessoaEnderecos(new ArrayList<PessoaEnderecos>());
                PessoaEnderecos pessoaEndereco = new PessoaEnderecos();
                pessoaEndereco.setPessoa(pessoa);
                pessoaEndereco.setLogradouro(cliente.getLogradouro());
                pessoaEndereco.setNumero(cliente.getNumero());
                pessoaEndereco.setBairro(cliente.getBairro());
                pessoaEndereco.setComplemento("");
                pessoaEndereco.setCep(cliente.getCep());
                pessoaEndereco.setTipoEndereco(new TipoEndereco(34));
                pessoaEndereco.setPrincipal(1);

                // The city is looked up by its IBGE code through CidadesControle. An unknown code
                // leaves the address without a city instead of failing the registration.
                Cidades cidade = new CidadesControle().dadosCidadeCodigoIbge(cliente.getCodigoMunicipio());
                if(cidade != null) {
                    pessoaEndereco.setCidades(cidade);
                }
                pessoa.getListaPessoaEnderecos().add(pessoaEndereco);
            }

            //Salva a pessoa
            new PessoaControle().Salvar(pessoa);

            //Agora salva como cliente
            Clientes novoCliente = new Clientes();
            novoCliente.setPessoa(pessoa);
            novoCliente.setDesde(new Date());
            novoCliente.setDataCadastro(new Date());
            novoCliente.setObservacoes("");
            novoCliente.setAtivo(1);

            // The client is saved through a fresh ClientesControle and goes to insert or edit by
            // its codigo. If that save reports false, null is returned, but the pessoa saved just
            // before stays in the database.
            if(!new ClientesControle().Salvar(novoCliente)) {
                return (null);
            }

            return (novoCliente);
        } catch(Exception e) {
            e.printStackTrace();
            return (null);
        }
    }

    /**
     * Same steps as the NfeEmitente overload, reading the same fields from NfeDestinatario. A
     * change to the rules in one overload has to be repeated in the other to keep both sources
     * consistent.
     */
    public Clientes cadastrarCliente(NfeDestinatario cliente) {
        try {
            Pessoa pessoa = new Pessoa();
            pessoa.setNome(cliente.getNome());
            pessoa.setInscricaoEstadual(cliente.getInscricaoEstadual());
            pessoa.setDataCadastro(new Date());
            pessoa.setAtivo(1);
            pessoa.setTipoContribuinteIcms(1);
            pessoa.setConsumidorFinal(0);

            PessoaFisica pessoaFisica = new PessoaFisica();
            pessoaFisica.setPessoa(pessoa);
            pessoa.setPessoaFisica(pessoaFisica);

            PessoaJuridica pessoaJuridica = new PessoaJuridica();
            pessoaJuridica.setPessoa(pessoa);
            pessoa.setPessoaJuridica(pessoaJuridica);

            final String cpfCnpj = Biblioteca.somenteNumeros(cliente.getCpfCnpj());
            // Eleven digits makes a type 1 pessoa with a formatted CPF. Anything else makes type
            // 2, with razaoSocial copied from nome and a formatted CNPJ.
            if(cpfCnpj.length() == 11) {
                pessoa.setPessoaTipo(new PessoaTipo(1));
                pessoaFisica.setCpf(Biblioteca.formatoCpfString(cpfCnpj));
            } else {
                pessoa.setPessoaTipo(new PessoaTipo(2));
                pessoaJuridica.setRazaoSocial(cliente.getNome());
                pessoaJuridica.setCnpj(Biblioteca.formatoCnpjString(cpfCnpj));
                pessoaJuridica.setInscricaoMunicipal(cliente.getInscricaoMunicipal());
                pessoaJuridica.setIssRetido(0);
            }

            // The same 14-character limit applies: a longer phone is dropped.
            if(cliente.getTelefone() != null && !cliente.getTelefone().equals("") && cliente.getTelefone().length() <= 14) {
                pessoa.setListaPessoaTelefones(new ArrayList<PessoaTelefones>());
                PessoaTelefones pessoaTelefone = new PessoaTelefones();
                pessoaTelefone.setNumero(cliente.getTelefone());
                pessoaTelefone.setObservacoes("");
                pessoaTelefone.setPessoa(pessoa);
                pessoaTelefone.setTipoTelefones(new TipoTelefones(1));
                pessoa.getListaPessoaTelefones().add(pessoaTelefone);
            }

            if(!cliente.getLogradouro().equals("")) {
                pessoa.setListaPessoaEnderecos(new ArrayList<PessoaEnderecos>());
                PessoaEnderecos pessoaEndereco = new PessoaEnderecos();
                pessoaEndereco.setPessoa(pessoa);
                pessoaEndereco.setLogradouro(cliente.getLogradouro());
                pessoaEndereco.setNumero(cliente.getNumero());
                pessoaEndereco.setBairro(cliente.getBairro());
                pessoaEndereco.setComplemento("");
                pessoaEndereco.setCep(cliente.getCep());
                pessoaEndereco.setTipoEndereco(new TipoEndereco(34));
                pessoaEndereco.setPrincipal(1);

                // An unknown IBGE code leaves the address with no city.
                Cidades cidade = new CidadesControle().dadosCidadeCodigoIbge(cliente.getCodigoMunicipio());
                if(cidade != null) {
                    pessoaEndereco.setCidades(cidade);
                }
                pessoa.getListaPessoaEnderecos().add(pessoaEndereco);
            }

            //Salva a pessoa
            new PessoaControle().Salvar(pessoa);

            //Agora salva como cliente
            Clientes novoCliente = new Clientes();
            novoCliente.setPessoa(pessoa);
            novoCliente.setDesde(new Date());
            novoCliente.setDataCadastro(new Date());
            novoCliente.setObservacoes("");
            novoCliente.setAtivo(1);

            // A false from the client save returns null, with the pessoa already stored.
            if(!new ClientesControle().Salvar(novoCliente)) {
                return (null);
            }

            return (novoCliente);
        } catch(Exception e) {
            e.printStackTrace();
            return (null);
        }
    }

    //Busca o cliente pelo CPF ou CNPJ formatado
    public Clientes clientePorCpfCnpj(String cpfCnpj) {
        try {
            abreConexao();
            // The branch is chosen by the digit count, but the formatter receives the raw input.
            // The formatted value then has to equal the stored form that cadastrarCliente writes
            // for the exact-match query to find it.
            cpfCnpj = (Biblioteca.somenteNumeros(cpfCnpj).length() == 11) ? Biblioteca.formatoCpfString(cpfCnpj) : Biblioteca.formatoCnpjString(cpfCnpj);
            String sql = "FROM Clientes WHERE (pessoa.pessoaJuridica.cnpj = :cpfCnpj OR pessoa.pessoaFisica.cpf = :cpfCnpj)";
            Query query = em.createQuery(sql);
            query.setParameter("cpfCnpj", cpfCnpj);

            final List<Clientes> lista = query.getResultList();
            // Several matching clients give the first row returned, and none gives null.
            final Clientes cliente = lista.isEmpty() ? null : lista.get(0);
            fechaConexao();
            return (cliente);
        } catch(Exception e) {
            // An exception returns null without printing a stack trace.
            return null;
        }
    }
}
